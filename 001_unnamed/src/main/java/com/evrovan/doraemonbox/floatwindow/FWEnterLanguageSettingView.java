/*
 * Floating-window tool item that shows the input-method-setting icon and title and sends clicks to
 * an EnterLanguageSettingClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.EnterLanguageSettingClickListener;

public class FWEnterLanguageSettingView extends FloatWindowToolView {
    
    public FWEnterLanguageSettingView(Context context) {
        super(context);
        this.setOnClickListener(new EnterLanguageSettingClickListener());
        setImageResource(R.drawable.fw_enter_language_set);
        titleView.setText("进入输入法设置页");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWEnterLanguageSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
