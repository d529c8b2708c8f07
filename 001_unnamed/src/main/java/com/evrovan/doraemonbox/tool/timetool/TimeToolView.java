/*
 * Home-screen tile for the time tool: both constructors set its icon, click listener and label,
 * and a click starts TimeToolActivity from the tile's context.
 */
package com.evrovan.doraemonbox.tool.timetool;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class TimeToolView extends ToolViewGroup implements View.OnClickListener {

    public TimeToolView(Context context) {
        // Passes the class name to the base constructor along with the context.
        super(context, TimeToolView.class.getName());
        initView();
    }

    public TimeToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setImageResource(R.drawable.tool_time_open_setting);
        setOnClickListener(this);

        labelView.setText("时间调整工具");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TimeToolActivity.class);
        context.startActivity(intent);
    }
}
