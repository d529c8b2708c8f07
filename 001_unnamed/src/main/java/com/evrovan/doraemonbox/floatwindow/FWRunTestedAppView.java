/*
 * Floating-window tool item that shows the run-tested-app icon and title and sends clicks to a
 * RunTestedAppClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.RunTestedAppClickListener;

public class FWRunTestedAppView extends FloatWindowToolView {
    
    public FWRunTestedAppView(Context context) {
        super(context);
        this.setOnClickListener(new RunTestedAppClickListener());
        setImageResource(R.drawable.fw_run_testedapp_selector);
        titleView.setText("启动被测app");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWRunTestedAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
