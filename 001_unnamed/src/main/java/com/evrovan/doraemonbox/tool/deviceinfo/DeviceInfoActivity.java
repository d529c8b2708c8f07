/*
 * Screen showing device details. The model, SDK level, screen size, CPU architecture, IP, IMEI and
 * MAC are filled in once in onCreate, after which the tool's use is reported to StatReporter.
 */
package com.evrovan.doraemonbox.tool.deviceinfo;

import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;
import unnamed.TestUtils;

/**
 * 手机设备信息
 *
 */
public class DeviceInfoActivity extends ToolBaseActivity {
    /**
     * 初始化设备信息界面
     */
    private void fillDeviceInfo() {
        TextView deviceInfoTextView = (TextView) findViewById(R.id.model_tv);
        deviceInfoTextView.setText(Build.MODEL);

        deviceInfoTextView = (TextView) findViewById(R.id.android_ver_tv);
        // Concatenating with "" turns the int into text. Passing an int to setText would be read
        // as a string resource id.
        deviceInfoTextView.setText("" + Build.VERSION.SDK_INT);

        deviceInfoTextView = (TextView) findViewById(R.id.resolution_tv);
        // Shown as width by height, for example "1080x1920".
        deviceInfoTextView.setText(TestUtils.getScreenWidth() + "x" + TestUtils.getScreenHeight());

        deviceInfoTextView = (TextView) findViewById(R.id.cpu_type_tv);
        // Uses the Java runtime's os.arch system property.
        deviceInfoTextView.setText(System.getProperty("os.arch"));

        deviceInfoTextView = (TextView) findViewById(R.id.ip_tv);
        deviceInfoTextView.setText(TestUtils.getIpAddress(this));

        deviceInfoTextView = (TextView) findViewById(R.id.imei_tv);
        deviceInfoTextView.setText(TestUtils.getImei());

        deviceInfoTextView = (TextView) findViewById(R.id.mac_tv);
        deviceInfoTextView.setText(TestUtils.getMacAddress());

        setToolTitle("设备信息");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before fillDeviceInfo, because its findViewById calls need these
        // views to exist.
        setContentView(R.layout.activity_device_info);

        // 初始化设备信息
        fillDeviceInfo();

        //统计设备信息工具使用
        StatReporter.reportToolUsage("设备信息查看", "2");
    }

    @Override
    protected void setHelpUrl() {
        RelativeURL = "/help/deviceinfo.html";
    }
}
