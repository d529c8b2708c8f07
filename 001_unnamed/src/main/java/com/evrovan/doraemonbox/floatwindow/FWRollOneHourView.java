/*
 * Floating-window tool item that shows the next-hour icon and title and sends clicks to a
 * RollOneHourClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.RollOneHourClickListener;

public class FWRollOneHourView extends FloatWindowToolView {
    
    public FWRollOneHourView(Context context) {
        super(context);
        this.setOnClickListener(new RollOneHourClickListener());
        setImageResource(R.drawable.fw_next_hour_selector);
        titleView.setText("调整1小时");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWRollOneHourView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
