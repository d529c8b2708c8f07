/*
 * Entry tile that shows the channel-check label and icon and opens ChannelCheckActivity when
 * tapped.
 */
package com.evrovan.doraemonbox.tool.channelapkcheck;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

/**
 * 渠道包验证入口view
 */
public class ChannelCheckView extends ToolViewGroup implements View.OnClickListener {


    public ChannelCheckView(Context context) {
        super(context, ChannelCheckView.class.getName());
        setOnClickListener(this);
        this.context = context;

        setImageResource(R.drawable.tool_sogou_input);
        labelView.setText("渠道包验证");
    }

    /**
     * Repeats the same setup as the first constructor. A change to one must be copied to the
     * other.
     */
    public ChannelCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        this.context = context;

        setImageResource(R.drawable.tool_sogou_input);
        labelView.setText("渠道包验证");
    }


    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, ChannelCheckActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity. The other tool tiles here do not set it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
