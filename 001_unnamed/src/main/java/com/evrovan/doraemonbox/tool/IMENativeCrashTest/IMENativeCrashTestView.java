/*
 * Tool tile for the crash test; the context-only constructor names the tool after this class,
 * while the XML constructor keeps the base default name.
 */
package com.evrovan.doraemonbox.tool.IMENativeCrashTest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;

public class IMENativeCrashTestView extends ToolViewGroup  implements View.OnClickListener{

	public IMENativeCrashTestView(Context context) {
		super(context, IMENativeCrashTestView.class.getName());
	}

	public IMENativeCrashTestView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onClick(View v) {
	}

}
