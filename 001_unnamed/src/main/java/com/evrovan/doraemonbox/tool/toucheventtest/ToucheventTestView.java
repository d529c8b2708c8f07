/*
 * Tool tile whose click opens TestBoardActivity from the tile's context and then reports one usage
 * statistic. Unlike the other tiles, it has only the attribute-set constructor and sets no icon,
 * label or click listener here.
 */
package com.evrovan.doraemonbox.tool.toucheventtest;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.doraemonbox.tool.keyboardtypetest.TestBoardActivity;

import unnamed.StatReporter;

public class ToucheventTestView extends ToolViewGroup implements View.OnClickListener {

    public ToucheventTestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(context, TestBoardActivity.class);
        context.startActivity(intent);
        StatReporter.reportToolUsage("按键响应检测工具","120");
    }
}
