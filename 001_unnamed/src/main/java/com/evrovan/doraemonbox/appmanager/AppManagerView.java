package com.evrovan.doraemonbox.appmanager;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

/**
 * 应用管理入口view
 */
public class AppManagerView extends ToolViewGroup implements View.OnClickListener {

    public AppManagerView(Context context) {
        super(context, AppManagerView.class.getName());
        initView();
    }

    public AppManagerView(Context context, AttributeSet attr) {
        super(context, attr);
        initView();
    }

    private void initView() {
        labelView.setText("应用管理");
        setImageResource(R.drawable.tool_app_manager);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        context.startActivity(new Intent(context, AppManagerActivity.class));
    }
}
