/*
 * Floating-window tool item that shows the clear-data icon and title and sends clicks to a
 * ClearDataClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.ClearDataClickListener;

public class FWClearDataView extends FloatWindowToolView {
    
    public FWClearDataView(Context context) {
        super(context);
        this.setOnClickListener(new ClearDataClickListener());
        setImageResource(R.drawable.fw_clear_data_selector);
        titleView.setText("清理被测app数据");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWClearDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
