package com.evrovan.doraemonbox.tool.proxy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

/**
 * The 设置代理 tool tile; its class name is the tool's key in ToolManager and ToolFragment.
 */
public class ProxyImageView extends ToolViewGroup implements View.OnClickListener {

    public ProxyImageView(Context context) {
        super(context, ProxyImageView.class.getName());
        setImageResource(R.drawable.tool_agent);
        labelView.setText("设置代理");
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, ProxyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
