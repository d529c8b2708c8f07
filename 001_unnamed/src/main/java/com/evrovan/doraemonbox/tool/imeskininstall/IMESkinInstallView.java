/*
 * A tool tile that starts IMESkinInstallService when tapped and reports the tool's usage to
 * StatReporter.
 */
package com.evrovan.doraemonbox.tool.imeskininstall;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import unnamed.StatReporter;

public class IMESkinInstallView extends ToolViewGroup implements
        View.OnClickListener {

    public IMESkinInstallView(Context context) {
        super(context, IMESkinInstallView.class.getName());
        initView();
    }

    public IMESkinInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setOnClickListener(this);
        this.setImageResource(R.drawable.keyboard_collapse);
        labelView.setText("皮肤安装");
        // Because this call comes after the first one, this drawable is the icon the tile ends up
        // with.
        this.setImageResource(R.drawable.taptest);
    }

    @Override
    public void onClick(View v) {
        Intent starter = new Intent(context, IMESkinInstallService.class);
        // Each tap sends another start command, which makes the service rescan the directory and
        // rebuild its queue.
        context.startService(starter);
        StatReporter.reportToolUsage("输入法皮肤安装", "120");
    }

}
