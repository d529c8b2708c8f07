/*
 * A tool tile that opens FastMoveActivity when tapped; both constructors set the same listener,
 * icon and label.
 */
package com.evrovan.doraemonbox.tool.onekeymove;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class FastMoveView extends ToolViewGroup implements View.OnClickListener {

    public FastMoveView(Context context) {
        super(context, FastMoveView.class.getName());
        setOnClickListener(this);
        // Stores the context in the inherited field after super, and onClick uses it to start the
        // activity.
        this.context = context;
        setImageResource(R.drawable.tool_bring_data);
        labelView.setText("一键搬家");
    }

    public FastMoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        this.context = context;
        setImageResource(R.drawable.tool_bring_data);
        labelView.setText("一键搬家");
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, FastMoveActivity.class);
        // NEW_TASK lets the start succeed when the stored context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
