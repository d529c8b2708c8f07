/*
 * Home-screen tile for the broadcast simulator: both constructors set its click listener, icon and
 * label, and a click starts SimulateBroadcastActivity from the tile's context.
 */
package com.evrovan.doraemonbox.tool.simulatebroadcast;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class SimulateBroadcastView extends ToolViewGroup implements View.OnClickListener {

    public SimulateBroadcastView(Context context) {
        // Passes the class name to the base constructor alongside the context.
        super(context, SimulateBroadcastView.class.getName());
        initView();
    }

    public SimulateBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOnClickListener(this);

        setImageResource(R.drawable.tool_broadcast);

        labelView.setText("广播模拟");
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, SimulateBroadcastActivity.class);
        context.startActivity(intent);
    }
}
