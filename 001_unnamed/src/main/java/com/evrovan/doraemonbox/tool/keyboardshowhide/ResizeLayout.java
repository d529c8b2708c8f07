/*
 * A LinearLayout that logs each measure pass and reports size changes to a single
 * TimedEventListener. Which changes it reports depends on the static layoutMode, which the test
 * activity sets.
 */
package com.evrovan.doraemonbox.tool.keyboardshowhide;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import unnamed.TimedEventListener;

public class ResizeLayout extends LinearLayout {
    private TimedEventListener onEndTimeListener;

    public static int measureCount = 0;
    /**
     * Shared switch: 1 reports one change with a nonzero old width and then resets to 0, 2 reports
     * every change, and any other value reports nothing.
     */
    public static int layoutMode = 0;
    public static int spare = 0;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The log tag carries a running count, so each pass logs under a new tag such as
        // "onMeasure 7".
        String strText = "onMeasure " + String.valueOf(measureCount++);
        String strLogText = "=>onMeasure called! widthMeasureSpec="
                + widthMeasureSpec + ", heightMeasureSpec="
                + heightMeasureSpec + " " + System.currentTimeMillis();
        Log.v(strText, strLogText);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Taken right after the superclass call and passed to the listener as the event time.
        Long currentTimeStamp = System.currentTimeMillis();
        if(layoutMode == 1){
            // An old width of 0 is the first sizing after attach, so that change is not reported
            // and mode 1 stays armed.
            if (oldw != 0) {
                layoutMode = 0;
                // Called without a null check, so the listener must be set before any size change
                // in mode 1 or 2.
                onEndTimeListener.onEvent(currentTimeStamp, layoutMode);
            }
        } else if(layoutMode == 2) {
            onEndTimeListener.onEvent(currentTimeStamp, layoutMode);
        }
    }
    
    public void setOnEndTimeListener(TimedEventListener listener) {
        this.onEndTimeListener = listener;
    }
}
