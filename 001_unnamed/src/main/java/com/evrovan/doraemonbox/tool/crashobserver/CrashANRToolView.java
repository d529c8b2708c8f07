/*
 * Entry tile that shows the Crash ANR tool's label and icon and opens CrashANRToolActivity when
 * tapped. Both constructors share initView.
 */
package com.evrovan.doraemonbox.tool.crashobserver;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

/**
 * Crash ANR 工具入口view
 */
public class CrashANRToolView extends ToolViewGroup implements View.OnClickListener {

    public CrashANRToolView(Context context) {
        super(context, CrashANRToolView.class.getName());
        initView(context);
    }

    public CrashANRToolView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    private void initView(Context context) {
        setOnClickListener(this);
        // Stored in the inherited context field because onClick uses it to start the activity.
        this.context = context;

        setImageResource(R.drawable.tool_crash);
        labelView.setText("Crash ANR监控工具");
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(context, CrashANRToolActivity.class);
        context.startActivity(intent);
    }
}
