/*
 * Entry tile that shows the device-info label and a default icon and opens DeviceInfoActivity when
 * tapped. Both constructors share initView.
 */
package com.evrovan.doraemonbox.tool.deviceinfo;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

/**
 * 设备信息入口view
 */
public class DeviceInfoView extends ToolViewGroup implements View.OnClickListener {

    public DeviceInfoView(Context context) {
        super(context, DeviceInfoView.class.getName());
        initView(context);
    }

    public DeviceInfoView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public void initView(final Context context) {
        // Stored in the inherited context field because onClick uses it to start the activity.
        this.context = context;
        labelView.setText("设备信息");

        setImageResource(R.drawable.tool_default);
        setOnClickListener(this);
    }

    public void refresh() {

    }

    @Override
    public void onClick(final View view) {
        Intent intent = new Intent(context, DeviceInfoActivity.class);
        context.startActivity(intent);
    }
}
