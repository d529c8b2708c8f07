/*
 * A tool tile with the Sogou input icon and a label that opens the keyboard-close test screen and
 * reports usage when tapped. Both constructors share the same setup, which makes the view its own
 * click listener.
 */
package com.evrovan.doraemonbox.tool.keyboardshowhide;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;

public class KeyboardStartEndToolView extends ToolViewGroup implements View.OnClickListener
{

    public KeyboardStartEndToolView(Context context) {
        super(context, KeyboardStartEndToolView.class.getName());
        initView();
    }

    public KeyboardStartEndToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView(){
        setOnClickListener(this);
        setImageResource(R.drawable.tool_sogou_input);
        labelView.setText("键盘收起评测");
    }
    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent(mContext,KeyboardStartEndTestActivity.class);
        // NEW_TASK is needed because mContext need not be an Activity, and starting an activity
        // from a non-Activity context requires this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        // Usage is reported after the launch request, with 120 as the value.
        StatReporter.reportToolUsage("键盘收起评测", String.valueOf(120));
    }
}
