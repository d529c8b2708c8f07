/*
 * A tool tile that, when tapped, opens TestBoardActivity and reports the tool's usage to
 * StatReporter. Both constructors call initView, so the tile gets the same listener, icon and
 * label whether it is built in code or inflated from XML.
 */
package com.evrovan.doraemonbox.tool.keyboardtypetest;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;

public class KeyboardTestView extends ToolViewGroup implements View.OnClickListener {


    public KeyboardTestView(Context context) {
        super(context, KeyboardTestView.class.getName());
        initView();
    }

    public KeyboardTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOnClickListener(this);
        setImageResource(R.drawable.tool_sogou_input);
        labelView.setText("键盘测试");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TestBoardActivity.class);
        context.startActivity(intent);

        // The usage report is sent once per tap, after startActivity has returned.
        StatReporter.reportToolUsage("键盘模拟", "120");

    }
}
