/*
 * A tool tile for typing performance that opens IMETapTestActivity when tapped.
 */
package com.evrovan.doraemonbox.tool.imetapperformance;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class ImeTapPerformaceView extends ToolViewGroup implements
		View.OnClickListener {

	public ImeTapPerformaceView(Context context) {
		super(context, ImeTapPerformaceView.class.getName());
		initView();
	}

	/**
	 * Both constructors share initView, so the tile looks the same whether it is built in code or
	 * inflated from XML.
	 */
	public ImeTapPerformaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		this.setOnClickListener(this);
		labelView.setText("打字性能评测");
		this.setImageResource(R.drawable.tool_sogou_input);
	}

	@Override
	public void onClick(View v) {
		Intent starter = new Intent(context, IMETapTestActivity.class);
		context.startActivity(starter);
	}

}
