/*
 * A tool tile with the default icon and a label that opens the test-package install screen when
 * tapped. Both constructors run the same setup, which makes the view its own click listener.
 */
package com.evrovan.doraemonbox.tool.installbuildapp;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class InstallTestAppView extends ToolViewGroup implements View.OnClickListener{

	public InstallTestAppView(Context context) {
		super(context,InstallTestAppView.class.getName());
        initView();
	}
	public InstallTestAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
	private void initView(){
		setImageResource(R.drawable.tool_default);
		setOnClickListener(this);
		labelView.setText("安装测试包");
	}
	
	@Override
	public void onClick(View v)
	{
		// Starts the activity from mContext, the context held by ToolViewGroup, not from the
		// context of v.
		Intent intent = new Intent(mContext,BuildSystemAppMrgActivity.class);
		mContext.startActivity(intent);
	}
	
}
