/*
 * Floating-window tool item that shows the next-day icon and title and sends clicks to a
 * RollOneDayClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.RollOneDayClickListener;

public class FWRollOneDayView extends FloatWindowToolView {
    
    public FWRollOneDayView(Context context) {
        super(context);
        this.setOnClickListener(new RollOneDayClickListener());
        setImageResource(R.drawable.fw_next_day_selector);
        titleView.setText("调整一天");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWRollOneDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
