/*
 * Base for floating-window tool items: both constructors inflate a shared item layout into this
 * RelativeLayout and size its icon to a square one eighth of the screen width. Subclasses then set
 * the picture with setImageResource and the label through titleView.
 */
package com.evrovan.doraemonbox.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import unnamed.TestUtils;

public class FloatWindowToolView extends RelativeLayout {
    protected ImageView iconView = null;
    protected TextView titleView = null;
    /**
     * Kept for subclasses, such as the Wi-Fi item, which reach system services through it.
     */
    protected Context context = null;
    protected boolean selected = false;
    protected ImageView extraView = null;
    
    public FloatWindowToolView(Context context) {
        super(context);
        this.context = context;
        initView();
    }
    
    public FloatWindowToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    
    private void initView() {
        // Passing this as the root attaches the item layout's views to this layout, so
        // findViewById below can locate them.
        inflate(context, R.layout.floatwindow_item, this);
        int screenWidth = TestUtils.getScreenWidth();
        iconView = (ImageView) findViewById(R.id.id_fw_tool_iv);
        titleView = (TextView) findViewById(R.id.id_fw_tool_tv);
        ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
        // Example: a 1080-pixel-wide screen gives a 135 by 135 icon, and integer division drops
        // any remainder.
        iconParams.width = screenWidth / 8;
        iconParams.height = screenWidth / 8;
        // FIT_XY stretches each image to fill that square whatever its aspect ratio.
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setLayoutParams(iconParams);
    }
    
    public void setImageResource(int imageId) {
        iconView.setImageResource(imageId);
    }
}
