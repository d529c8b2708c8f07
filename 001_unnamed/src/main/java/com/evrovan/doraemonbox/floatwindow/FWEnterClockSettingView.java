/*
 * Floating-window tool item that shows the clock-setting icon and title and sends clicks to an
 * EnterClockSettingClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.EnterClockSettingClickListener;

public class FWEnterClockSettingView extends FloatWindowToolView {
    
    public FWEnterClockSettingView(Context context) {
        super(context);
        this.setOnClickListener(new EnterClockSettingClickListener());
        setImageResource(R.drawable.fw_enter_clock);
        titleView.setText("进入时间设置页");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWEnterClockSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
