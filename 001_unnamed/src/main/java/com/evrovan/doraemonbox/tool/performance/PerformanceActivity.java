/*
 * Runs the performance-monitor screen, which starts or stops PerformanceObseverService for the
 * configured target package. The screen also sets the sampling interval, toggles the floating
 * window and opens the chart screens. onCreate registers statusReceiver for the service's
 * started/stopped broadcasts, and onDestroy unregisters it. MonitorDataManager is cleared on
 * create when the service is not running and again before each start, so collected metrics begin
 * empty. The static helpers toggleMonitor and getSampleRates give the listener objects access to
 * private members.
 */
package com.evrovan.doraemonbox.tool.performance;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.appmanager.AppManagerActivity;
import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.doraemonbox.tool.performance.service.PerformanceObseverService;
import com.evrovan.doraemonbox.tool.ui.PushSlideSwitchView;
import com.evrovan.mobiletoolassist.R;

import unnamed.DismissDialogListener;
import unnamed.IntervalDialogListener;
import unnamed.MonitorDataManager;
import unnamed.Metric;
import unnamed.MonitorStoppedReceiver;
import unnamed.PerformanceSwitchListener;
import unnamed.PerformanceToggleListener;
import unnamed.StatReporter;
import unnamed.TestUtils;

public class PerformanceActivity extends ToolBaseActivity {
    public Button recordButton;
    public TextView sampleRateText;
    private String[] sampleRates;
    PushSlideSwitchView floatingSwitch;

    /**
     * Bound to this activity at construction, so it can update the screen when a started or
     * stopped broadcast arrives.
     */
    private BroadcastReceiver statusReceiver = new MonitorStoppedReceiver(this);

    /**
     * Static, so it is created once per process and every instance of this activity shares the
     * same Metric.
     */
    public static Metric localCpuItem = new Metric("cpu本机", 0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performance);
        setToolTitle("性能监控");
        initViews();
        registerStatusReceiver();

        // While a session is running, its collected data is kept so the charts still show it.
        if (!TestUtils.isServiceRunning(this, PerformanceObseverService.class.getName())) {
            MonitorDataManager.getInstance().clear();
        }
    }


    @Override
    protected void setHelpUrl() {
    }


    private void initViews() {
        // Loaded before any dialog opens, because onSetSampleRate both reads and displays this
        // array.
        sampleRates = getResources().getStringArray(R.array.tool_performance_hz);
        sampleRateText = (TextView) findViewById(R.id.tv_performance_hz);
        sampleRateText.setText(AssistApplication.getSampleInterval() + "秒");
        recordButton = (Button) findViewById(R.id.btn_start_record);
        floatingSwitch = (PushSlideSwitchView) findViewById(R.id.sv_floating);
        floatingSwitch.setChecked(AssistApplication.isFloatWindowEnabled());
        // A monitor started earlier keeps running after this screen closes, so the label must
        // reflect the live service state.
        if (TestUtils.isServiceRunning(this, PerformanceObseverService.class.getName())) {
            recordButton.setText("停止监控");
        }

        recordButton.setOnClickListener(new PerformanceToggleListener(this));
        floatingSwitch.setOnChangeListener(new PerformanceSwitchListener(this));
    }

    private void registerStatusReceiver() {
        IntentFilter filter = new IntentFilter();
        // These action strings must match the broadcasts exactly, or statusReceiver never fires.
        filter.addAction("ACTION_PERFORMANCE_SERVICE_STARTED");
        filter.addAction("ACTION_PERFORMANCE_SERVICE_STOPED");
        registerReceiver(statusReceiver, filter);
    }

    public static void toggleMonitor(PerformanceActivity performanceActivity, boolean start) {
        performanceActivity.startOrStopMonitor(start);
    }

    private void startOrStopMonitor(boolean start) {
        Intent intent = new Intent(this, PerformanceObseverService.class);
        if (start) {
            String packageName = AssistApplication.getSetting("pkgname");
            // Same check as in the log screen: null first, then empty, then not installed. Any of
            // these sends the user to AppManagerActivity to pick an app.
            if (null == packageName || packageName.isEmpty() || !TestUtils.isAppInstalled(this, packageName)) {
                Toast.makeText(this, "没设置被测app", Toast.LENGTH_SHORT).show();

                startActivity(new Intent(this, AppManagerActivity.class));
            } else {
                // Cleared before the service starts, so the new session's samples are not mixed
                // with an earlier run's.
                MonitorDataManager.getInstance().clear();
                intent.putExtra("packageName", packageName);
                startService(intent);
                recordButton.setText("停止监控");
                AssistApplication.setSetting("performancing", true);

                StatReporter.reportToolUsage("性能工具启动次数", "1");
            }
        } else {
            // Stopping always resets the label and the "performancing" setting, even if the
            // service was not running.
            stopService(intent);
            recordButton.setText("开始监控");
            AssistApplication.setSetting("performancing", false);
        }
    }

    public static String[] getSampleRates(PerformanceActivity performanceActivity) {
        return performanceActivity.sampleRates;
    }

    /**
     * Preselects the current interval. With entries {"1","3","5"} and an interval of 3, rate is
     * "3" and initValue becomes 1. If no entry equals the string form of the interval, initValue
     * stays 0 and the first entry is checked.
     */
    public void onSetSampleRate(View view) {
        int count = sampleRates.length;
        int initValue = 0;
        String rate = "" + AssistApplication.getSampleInterval();
        // The comparison is on strings, so each array entry must be written exactly as the
        // interval's string form.
        for (int i = 0; i < count; i++) {
            String value = sampleRates[i];
            if (value.equals(rate)) {
                initValue = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("设置性能数据采样频率（单位秒）")
                .setSingleChoiceItems(sampleRates, initValue, new IntervalDialogListener(this))
                .setPositiveButton("取消", new DismissDialogListener(this)).show();
    }

    /**
     * The action string selects which metrics PerformanceItemActivity charts and becomes its
     * title, so it must equal the literal that activity compares against.
     */
    public void onShowCpu(View view) {
        Intent intent = new Intent(this, PerformanceItemActivity.class);
        intent.setAction("CPU实时走势图");
        startActivity(intent);
    }

    public void onShowMem(View view) {
        Intent intent = new Intent(this, PerformanceItemActivity.class);
        intent.setAction("内存实时走势图");
        startActivity(intent);
    }

    public void onShowTraffic(View view) {
        Intent intent = new Intent(this, PerformanceItemActivity.class);
        intent.setAction("流量实时走势图");
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Android reports the receiver as leaked if it is
        // not unregistered here.
        unregisterReceiver(statusReceiver);
    }
}
