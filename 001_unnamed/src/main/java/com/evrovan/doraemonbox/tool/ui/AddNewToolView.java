/*
 * Tool tile labelled for adding tools. Tapping it opens NewOtherToolListActivity through the
 * context held by ToolViewGroup.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.NewOtherToolListActivity;
import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class AddNewToolView extends ToolViewGroup implements View.OnClickListener {

	public AddNewToolView(Context context) {
		super(context,AddNewToolView.class.getName());
		setImageResource(R.drawable.tool_add_tool);
		labelView.setText("添加工具");
		setOnClickListener(this);
	}

	public AddNewToolView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.tool_add_tool);
		labelView.setText("添加工具");
		setOnClickListener(this);
	}

	/**
	 * The body is empty, so requests to show the remove control are ignored for this tile.
	 */
	@Override
	public void showRemoveView(){

	}

	@Override
	public void onClick(View v) {
		Intent addToolIntent=new Intent(context,NewOtherToolListActivity.class);
		context.startActivity(addToolIntent);
	}


}
