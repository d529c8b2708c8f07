/*
 * Handles the start/stop button of the FPS screen. A click stops monitoring if it is running.
 * Otherwise starting needs root, then a one-time environment setup confirmed in a dialog, and
 * finally a tested package. With all three in place, it launches that app, looks up its process
 * and starts monitoring on the pid it finds.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.tool.fps.FpsActivity;
import com.evrovan.mobiletoolassist.R;
import com.talrodex.download.util.StringUtil;

public class FpsStartClickListener implements View.OnClickListener {
    final FpsActivity activity;

    public FpsStartClickListener(FpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (MonitorManager.getInstance().isRunning()) {
            MonitorManager.getInstance().stopServices(this.activity);
        } else if (!TestUtils.isRooted()) {
            AssistApplication.showToastRes(R.string.toast_not_root);
        } else if (!activity.isSkipWarningSet()) {
            StringBuilder sb = new StringBuilder();
            sb.append("1、初始化设备环境并重启zygote进程\r\n");
            sb.append("2、重启后请重新进入帧率获取工具，点击开始执行监控");

            // The toast and the dialog both appear; confirming runs ResetEnvListener, which sets
            // the skip flag so later clicks go straight to starting.
            AssistApplication.showToastRes(R.string.toast_tool_fps_set_prop);
            new AlertDialog.Builder(this.activity)
                    .setMessage(sb.toString())
                    .setTitle("设置环境")
                    .setPositiveButton(
                            "确认设置并重启",
                            new ResetEnvListener(FpsStartClickListener.this))
                    .setNegativeButton(
                            "取消",
                            new FpsDismissDialogListener(FpsStartClickListener.this)).create().show();
        } else {
            String selectedApp = AssistApplication.getTestedPackage();
            // With no tested app chosen, the app manager screen is opened so one can be picked.
            if (selectedApp == null || StringUtil.isEmpty(selectedApp)) {
                AssistApplication.showToastRes(R.string.toast_not_set_test_app);
                Intent intent = new Intent(this.activity, AppManagerActivity.class);
                this.activity.startActivity(intent);
            } else {
                Intent intent = this.activity.getPackageManager().getLaunchIntentForPackage(selectedApp);
                // A package without a launch intent is not started, but the process lookup still
                // runs and starts monitoring if a process is found.
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent);
                }
                ProcessHelper helper = new ProcessHelper();
                ProcessItem processItem = helper.findProcess(this.activity, selectedApp);
                if (processItem == null) {
                    AssistApplication.showToastRes(R.string.toast_not_found_tested_app);
                } else {
                    Log.i("getprop", selectedApp + " " + processItem.getPid());
                    MonitorManager.getInstance().startServices(this.activity, processItem.getPid());
                }
            }
        }
    }
}
