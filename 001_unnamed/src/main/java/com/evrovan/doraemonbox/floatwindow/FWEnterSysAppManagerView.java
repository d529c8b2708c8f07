/*
 * Floating-window tool item that shows the app-manager icon and title and sends clicks to an
 * EnterSysAppManagerClickListener.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;

import com.evrovan.mobiletoolassist.R;

import unnamed.EnterSysAppManagerClickListener;

public class FWEnterSysAppManagerView extends FloatWindowToolView {
    
    public FWEnterSysAppManagerView(Context context) {
        super(context);
        this.setOnClickListener(new EnterSysAppManagerClickListener());
        setImageResource(R.drawable.fw_enter_sys_appmgr);
        titleView.setText("进入APP管理页");
    }
    
    /**
     * The XML constructor builds only the base layout, with no icon, title or listener.
     */
    public FWEnterSysAppManagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
