/*
 * Home-screen tool tile that shows the file-generation icon and label and opens
 * TrashManagerActivity when tapped. Both constructors set up the icon, click listener and label
 * the same way, so a change to one should be mirrored in the other.
 */
package com.evrovan.doraemonbox.tool.trashcontrol;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

public class GenerateTrashView extends ToolViewGroup implements View.OnClickListener {

    public GenerateTrashView(Context context) {
        super(context,GenerateTrashView.class.getName());
        setImageResource(R.drawable.tool_file_creater);
        setOnClickListener(this);
        labelView.setText("文件生成");
    }

    public GenerateTrashView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setImageResource(R.drawable.tool_file_creater);
        setOnClickListener(this);
        labelView.setText("文件生成");
    }

    @Override
    public void onClick(View v) {
        // The context field held by ToolViewGroup is used to start the activity.
        Intent trashIntent=new Intent(context, TrashManagerActivity.class);
        context.startActivity(trashIntent);
    }

}
