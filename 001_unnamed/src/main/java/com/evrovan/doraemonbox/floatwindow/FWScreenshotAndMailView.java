/*
 * Floating-window screenshot-and-mail item that sends clicks to a ScreenshotMailClickListener
 * built with this view, and keeps a Handler that the static getHandler returns.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.ScreenshotMailClickListener;

public class FWScreenshotAndMailView extends FloatWindowToolView {
    
    private Handler handler = null;
    
    public FWScreenshotAndMailView(Context context, Handler handler) {
        super(context);
        initView();
        // This is assigned after initView, so the handler is still null while the listener is
        // being constructed.
        this.handler = handler;
    }
    
    /**
     * When built from XML, no handler is given and getHandler returns null.
     */
    public FWScreenshotAndMailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    
    private void initView() {
        setImageResource(R.drawable.fw_screenshot_selector);
        titleView.setText("截图发邮件");
        setOnClickListener(new ScreenshotMailClickListener(this));
    }
    
    public static Handler getHandler(FWScreenshotAndMailView screenshotAndMailView) {
        return screenshotAndMailView.handler;
    }
    
}
