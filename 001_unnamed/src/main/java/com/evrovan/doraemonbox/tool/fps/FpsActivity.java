/*
 * Screen for the frame-rate tool. On creation its button gets a click listener, and it shows the
 * stop label when the MonitorManager singleton already reports running. The activity registers
 * with MonitorManager in onCreate and unregisters in onDestroy. In between, the started and
 * stopped callbacks swap the button's state on the UI thread. Three helpers run shell commands:
 * one reads debug.choreographer.skipwarning, and two use su to set it or to restart surfaceflinger
 * and zygote.
 */
package com.evrovan.doraemonbox.tool.fps;

import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.evrovan.doraemonbox.tool.ToolBaseActivity;
import com.evrovan.mobiletoolassist.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.FpsStartClickListener;
import unnamed.FpsStartRunnable;
import unnamed.FpsStopRunnable;
import unnamed.MonitorManager;
import unnamed.ServiceStateListener;

/**
 * 修改Fps设置界面
 */
public class FpsActivity extends ToolBaseActivity implements ServiceStateListener {

    public Button fpsButton;

    @Override
    protected void setHelpUrl() {
    }

    /**
     * Must run after setContentView, because btn_fps is looked up in the inflated layout; the
     * running check covers a monitor started before this screen opened.
     */
    void initViews() {
        fpsButton = (Button)findViewById(R.id.btn_fps);
        fpsButton.setOnClickListener(new FpsStartClickListener(this));
        if (MonitorManager.getInstance().isRunning()) {
            fpsButton.setText(R.string.tool_fps_stop);
        }
    }

    @Override
    public void onServiceStarted() {
        // Posted through runOnUiThread so the button changes on the UI thread, whatever thread
        // MonitorManager calls from.
        runOnUiThread(new FpsStopRunnable(this));
    }

    @Override
    public void onServiceStopped() {
        runOnUiThread(new FpsStartRunnable(this));
    }

    public boolean isSkipWarningSet() {
        // Runs getprop through sh with stderr merged into stdout, so error text is also read and
        // logged. It returns true only when a line equals "1" exactly: "1" gives true, while "0",
        // an empty line or no output gives false, and so does an IOException.
        ProcessBuilder processBuilder = new ProcessBuilder("sh", "-c", "getprop debug.choreographer.skipwarning");
        processBuilder.redirectErrorStream(true);
        try {
            Process process = processBuilder.start();
            InputStream inputstream = process.getInputStream();
            InputStreamReader inputstreamreader = new InputStreamReader(
                    inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String line;
            Boolean skipWarningSet = false;
            while ((line = bufferedreader.readLine()) != null) {
                Log.i("getprop", line);
                if (line.compareTo("1") == 0) {
                    skipWarningSet = true;
                    break;
                }
            }
            process.destroy();

            Log.i("getprop", "flag:" + skipWarningSet);
            return skipWarningSet;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void enableSkipWarning() {
        ProcessBuilder processBuilder = new ProcessBuilder("su", "-c", "setprop debug.choreographer.skipwarning 1");
        processBuilder.redirectErrorStream(true);
        try {
            // Starts the su process and returns without waiting for it or reading its output; a
            // failure to start is only printed.
            processBuilder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void restartSurfaceFlinger() {
        ProcessBuilder processBuilder = new ProcessBuilder("su", "-c", "setprop ctl.restart surfaceflinger; setprop ctl.restart zygote");
        processBuilder.redirectErrorStream(true);
        try {
            processBuilder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fps);
        this.setTitle("帧率获取工具");

        initViews();
        MonitorManager.getInstance().addListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters so the singleton stops holding and calling this destroyed activity.
        MonitorManager.getInstance().removeListener(this);
    }

}
