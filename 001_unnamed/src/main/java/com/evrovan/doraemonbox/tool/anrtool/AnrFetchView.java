/*
 * Entry tile that shows the ANR tool's label and icon and opens AnrFetchActivity when tapped. Both
 * constructors share initView.
 */
package com.evrovan.doraemonbox.tool.anrtool;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

/**
 * Anr文件获取
 */
public class AnrFetchView extends ToolViewGroup implements View.OnClickListener {

    public AnrFetchView(Context context) {
        super(context, AnrFetchView.class.getName());
        initView(context);
    }

    public AnrFetchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOnClickListener(this);
        // Stored in the inherited context field because onClick uses it to start the activity.
        this.context = context;

        labelView.setText("ANR 获取工具");
        setImageResource(R.drawable.tool_anr);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, AnrFetchActivity.class);
        context.startActivity(intent);
    }
}
