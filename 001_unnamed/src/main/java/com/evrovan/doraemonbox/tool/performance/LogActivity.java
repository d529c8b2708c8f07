/*
 * Runs the screen that captures the log of the app under test, with a log list, a start/stop
 * button and level and tag spinners. initViews registers logHandler with the MonitorDataManager
 * singleton, and onDestroy clears it again. The button's listener calls the static toggleLogging
 * bridge, which runs startOrStopLog. Starting needs a configured, installed target package and
 * root access. It then launches LogService with the package and an output file path and sets the
 * "fetchingLog" setting, which stopping resets.
 */
package com.evrovan.doraemonbox.tool.performance;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.doraemonbox.tool.performance.service.LogService;
import com.evrovan.mobiletoolassist.R;

import java.io.File;

import unnamed.LogAdapter;
import unnamed.LogMessageHandler;
import unnamed.LogReceiver;
import unnamed.LogStartClickListener;
import unnamed.MonitorDataManager;
import unnamed.RootChecker;
import unnamed.StatReporter;
import unnamed.StorageUtil;
import unnamed.TagAdapter;
import unnamed.TestItem;
import unnamed.TestUtils;

public class LogActivity extends ToolBaseActivity {
    public ListView logList;
    public Button logButton;
    Spinner levelSpinner;
    Spinner tagSpinner;
    public LogAdapter logAdapter;
    TagAdapter tagAdapter;
    /**
     * Spinner positions follow this order, so index 0 is "verbose" and index 4 is "error".
     */
    String[] levels = new String[]{"verbose", "debug", "info", "warn", "error"};
    /**
     * Built during field initialisation with this activity passed in, so it exists before
     * initViews hands it to the singleton.
     */
    Handler logHandler = new LogMessageHandler(this);
    public BroadcastReceiver logReceiver = new LogReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log);
        initViews();
    }

    @Override
    protected void setHelpUrl() {
    }

    private void initViews() {
        logList = (ListView) findViewById(R.id.lv_log);
        logButton = (Button) findViewById(R.id.btn_log);
        levelSpinner = (Spinner) findViewById(R.id.sp_level);
        tagSpinner = (Spinner) findViewById(R.id.sp_tag);

        // check log service status
        if (TestUtils.isServiceRunning(this, LogService.class.getName())) {
            logButton.setText(R.string.tool_log_stop);
        }
        logButton.setOnClickListener(new LogStartClickListener(this));

        logAdapter = new LogAdapter(this);
        MonitorDataManager.getInstance().setHandler(logHandler);
        logList.setAdapter(logAdapter);

        levelSpinner.setAdapter(new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, levels));
        tagAdapter = new TagAdapter(this);
        tagSpinner.setAdapter(tagAdapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears the handler so the singleton keeps no reference to this destroyed activity's
        // handler.
        MonitorDataManager.getInstance().setHandler(null);
    }

    private void startOrStopLog(boolean start, TestItem item) {
        Intent intent = new Intent(this, LogService.class);
        if (start) {
            String packageName = AssistApplication.getSetting("pkgname");
            // The null check must come first, because isEmpty on a null setting would throw. On
            // any failure the item is deselected, so the toggle does not show a capture that never
            // started.
            if (null == packageName || packageName.isEmpty() || !TestUtils.isAppInstalled(this, packageName)) {
                Toast.makeText(this, "没设置被测app", Toast.LENGTH_SHORT).show();
                item.setSelected(false);

                startActivity(new Intent(this, AppManagerActivity.class));
            } else {
                String dirPath = StorageUtil.getExternalPath() + File.separator + "AppLog";
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    // mkdir creates only the final "AppLog" level, so the external path returned
                    // by StorageUtil must already exist.
                    dir.mkdir();
                }
                // For package "com.example.app" this gives <external>/AppLog/com.example.app
                // followed by the date suffix and ".txt".
                String filePath = dirPath + File.separator + packageName + TestUtils.getDateSuffix() + ".txt";
                if (new RootChecker().checkRoot()) {
                    //获取系统log仅当root时可用
                    intent.putExtra("packageName", packageName);
                    intent.putExtra("filepath", filePath);
                    startService(intent);

                    logButton.setText(R.string.tool_log_stop);
                    AssistApplication.setSetting("fetchingLog", true);

                    StatReporter.reportToolUsage("获取系统Log", "60");
                } else {
                    Toast.makeText(this, "该功能需要root权限", Toast.LENGTH_SHORT).show();
                    item.setSelected(false);
                }
            }
        } else {
            // Stopping skips the package and root checks and always resets the button label and
            // the "fetchingLog" setting.
            stopService(intent);
            logButton.setText(R.string.tool_log_start);
            AssistApplication.setSetting("fetchingLog", false);
        }
    }


    /**
     * Static bridge that lets listener classes in another package call the private startOrStopLog.
     */
    public static void toggleLogging(LogActivity logActivity, boolean start, TestItem item) {
        logActivity.startOrStopLog(start, item);
    }

}
