/*
 * A tool tile that inflates an icon, a label and a remove badge into itself and sizes the icon
 * from the screen width. A click on the badge and a long click on the tile both go to listeners
 * that hold this view. toolName identifies the tool, and the context-plus-name constructor sets it
 * to the given class name.
 */
package com.evrovan.doraemonbox.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovan.mobiletoolassist.R;

import unnamed.TestUtils;
import unnamed.ToolViewGroupClickListener;
import unnamed.ToolViewGroupLongClickListener;

public class ToolViewGroup extends RelativeLayout {

    protected int imageId;
    protected boolean showInTool = false;

    public ImageView iconView = null;
    public TextView labelView = null;
    public Context context = null;
    protected ImageView removeView = null;

	/**
	 * Defaults to this base class's name, and the XML constructor keeps that default.
	 */
	public String toolName = ToolViewGroup.class.getName();

	public ToolViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		
	}
	
	public ToolViewGroup(Context context,String className){
		super(context);
		this.context = context;
		initView();
		// Set after initView, so the listeners created there see the new toolName only if they
		// read it at event time.
		this.toolName = className;
	}

    private void initView() {
    	inflate(context, R.layout.button_tool_img, this);
    	int screenWidth = TestUtils.getScreenWidth();
        iconView=(ImageView)findViewById(R.id.id_fw_tool_iv);
        labelView = (TextView) findViewById(R.id.id_fw_tool_tv);
        ViewGroup.LayoutParams hwImageParam = iconView.getLayoutParams();
        // The icon is a square one eighth of the screen width, e.g. a 1080 px width gives 135 ×
        // 135 px; integer division drops any remainder.
        hwImageParam.width = (screenWidth / 8);
        hwImageParam.height = (screenWidth / 8);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        iconView.setLayoutParams(hwImageParam);
        removeView = (ImageView) findViewById(R.id.remove_view);
        removeView.setOnClickListener(new ToolViewGroupClickListener(this));
        
        this.setOnLongClickListener(new ToolViewGroupLongClickListener(this));
	}

    public void showRemoveView(){
        removeView.setVisibility(View.VISIBLE);
    }

	public int getImageId() {
		return imageId;
	}

	public boolean getShowInTool() {
		return showInTool;
	}

	/**
	 * The id is stored as well, so getImageId reports the resource currently shown.
	 */
	public void setImageResource(int imageId) {
		this.iconView.setImageResource(imageId);
		this.imageId = imageId;
	}

	public void setShowInTool(boolean showInTool) {
		this.showInTool = showInTool;
	}

}
