/*
 * Tool tile that opens KeyResponseTimeTestActivity and records each launch with StatReporter. Both
 * constructors share initView to set the click listener, icon and label.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import sogou.test.kpi.KeyResponseTimeTestActivity;

import unnamed.StatReporter;

public class KeyResponseTimeView extends ToolViewGroup implements View.OnClickListener {

	public KeyResponseTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public KeyResponseTimeView(Context context) {
		super(context,KeyResponseTimeView.class.getName());	
		initView();
	}

	private void initView() {
		setOnClickListener(this);
		setImageResource(R.drawable.tool_sogou_input);
		labelView.setText("按键响应评测");
	}

	@Override
	public void onClick(View v) {
        Intent toolIntent=new Intent(context,KeyResponseTimeTestActivity.class);
        context.startActivity(toolIntent);
		// The usage report is sent after startActivity returns, with the launch label and the
		// value "1".
		StatReporter.reportToolUsage("按键响应时间评测启动次数", "1");
	}

}
