/*
 * A tool tile for input-method upgrade checks that opens IMEUpdateCheckerActivity when tapped.
 */
package com.evrovan.doraemonbox.tool.imeupdatechecker;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class IMEUpdateCheckerView extends ToolViewGroup implements
        View.OnClickListener {

    public IMEUpdateCheckerView(Context context) {
        super(context, IMEUpdateCheckerView.class.getName());
        this.setOnClickListener(this);
        labelView.setText("输入法升级验证");
        this.setImageResource(R.drawable.tool_sogou_input);
    }

    /**
     * This constructor repeats the other one's setup inline, so a change to the label or icon has
     * to be made in both places.
     */
    public IMEUpdateCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnClickListener(this);
        labelView.setText("输入法升级验证");
        this.setImageResource(R.drawable.tool_sogou_input);
    }

    @Override
    public void onClick(View v) {
        Intent starter = new Intent(context, IMEUpdateCheckerActivity.class);
        context.startActivity(starter);
    }

}
