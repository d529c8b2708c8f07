/*
 * Tool tile that opens the hosts editor. Both constructors register the tile as its own click
 * listener and set the label, differing in the drawable and in what they pass to the parent, and
 * onClick starts hostActivity.
 */
package com.evrovan.doraemonbox.tool.hostmanager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class hostView extends ToolViewGroup implements View.OnClickListener  {

    public hostView(Context context) {
        super(context, hostView.class.getName());
        setOnClickListener(this);
        this.context = context;
        setImageResource(R.drawable.tool_host);
        labelView.setText("设置host");
    }

    public hostView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        this.context = context;
        setImageResource(R.drawable.host);
        labelView.setText("设置host");

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, hostActivity.class);
        // Needed because context may not be an Activity, and starting an activity from such a
        // context requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
