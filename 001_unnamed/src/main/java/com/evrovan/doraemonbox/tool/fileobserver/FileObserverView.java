/*
 * A tool tile with an icon and the label "文件监控"; tapping it starts FileObserverActivity.
 */
package com.evrovan.doraemonbox.tool.fileobserver;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class FileObserverView extends ToolViewGroup implements
		android.view.View.OnClickListener {

	/**
	 * Both constructors repeat the same setup, so any change to the tile's look must be made in
	 * both.
	 */
	public FileObserverView(Context context) {
		super(context, FileObserverView.class.getName());
		this.setImageResource(R.drawable.tool_file_observer);
		this.setOnClickListener(this);
		labelView.setText("文件监控");
	}

	public FileObserverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageResource(R.drawable.tool_file_observer);
		this.setOnClickListener(this);
		labelView.setText("文件监控");
	}

	@Override
	public void onClick(View v) {
		// Opens the monitor screen through the inherited context, with no extras.
		Intent intent = new Intent(context, FileObserverActivity.class);
		context.startActivity(intent);
	}
}
