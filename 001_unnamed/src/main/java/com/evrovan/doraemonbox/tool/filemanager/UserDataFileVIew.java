/*
 * A tool tile with an icon and the label "简易文件管理"; tapping it opens UserDataShowActivity.
 */
package com.evrovan.doraemonbox.tool.filemanager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class UserDataFileVIew extends ToolViewGroup implements
		android.view.View.OnClickListener {

	 public UserDataFileVIew(final Context context) {
		super(context, UserDataFileVIew.class.getName());
		initView();
	}

	public UserDataFileVIew(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Shared by both constructors, so the tile looks and behaves the same whether it is built in
	 * code or inflated from XML.
	 */
	private void initView() {
		setImageResource(R.drawable.tool_easy_file_manager);
		labelView.setText("简易文件管理");
		setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		// Starts the browser through the inherited context, with no extras.
		Intent intent = new Intent(context, UserDataShowActivity.class);
		context.startActivity(intent);
	}
}
