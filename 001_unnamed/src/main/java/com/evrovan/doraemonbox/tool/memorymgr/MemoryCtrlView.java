/*
 * A tool tile that opens MemoryCtrlActivity when tapped and reports no usage statistic.
 */
package com.evrovan.doraemonbox.tool.memorymgr;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class MemoryCtrlView extends ToolViewGroup implements View.OnClickListener {


    public MemoryCtrlView(Context context) {
        super(context, MemoryCtrlView.class.getName());
        // Both constructors repeat the same icon, listener and label setup, so a change to one
        // must be made in both.
        setImageResource(R.drawable.tool_default);
        setOnClickListener(this);
        labelView.setText("内存填充");
    }

    public MemoryCtrlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.tool_default);
        setOnClickListener(this);
        labelView.setText("内存填充");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, MemoryCtrlActivity.class);
        context.startActivity(intent);
    }

}
