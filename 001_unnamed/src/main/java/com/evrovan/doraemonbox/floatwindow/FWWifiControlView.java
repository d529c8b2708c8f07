/*
 * Floating-window Wi-Fi switch: each click reports a usage event, reads the current Wi-Fi state
 * and asks WifiManager to set the opposite state.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;
import unnamed.TestUtils;

public class FWWifiControlView extends FloatWindowToolView implements View.OnClickListener {
    
    public FWWifiControlView(Context context) {
        super(context);
        titleView.setText("WIFI开关");
        setImageResource(R.drawable.fw_wifi_connected);
        this.setOnClickListener(this);
    }
    
    /**
     * The XML constructor builds only the base layout, with no title, icon or click handler.
     */
    public FWWifiControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onClick(View v) {
        StatReporter.reportToolUsage("wifi开关", "10");
        // context is the field inherited from FloatWindowToolView, set in its constructor.
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // The state is read through the application context, while the change goes through the
        // view's context; on turns off, otherwise on.
        if (TestUtils.isWifiEnabled(AssistApplication.getAppContext()))
            wifiManager.setWifiEnabled(false);
        else
            wifiManager.setWifiEnabled(true);
    }
    
}
