/*
 * Tool tile for uninstalling all apps. A tap only shows a confirmation dialog whose title comes
 * from a string resource. The work of each choice is left to CancelUninstallListener or
 * ConfirmUninstallListener, both given this view.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import unnamed.CancelUninstallListener;
import unnamed.ConfirmUninstallListener;

public class UninstallAllAppsView extends ToolViewGroup implements View.OnClickListener {

	public UninstallAllAppsView(Context context) {
		super(context,UninstallAllAppsView.class.getName());
		setImageResource(R.drawable.tool_uninstall_all_app);
		setOnClickListener(this);
		labelView.setText("卸载所有app");
	}

	public UninstallAllAppsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.tool_uninstall_all_app);
		setOnClickListener(this);
		labelView.setText("卸载所有app");
	}


	@Override
	public void onClick(View v) {
		
		// The dialog is built on the context held by ToolViewGroup, and nothing else runs on the
		// click itself.
		new AlertDialog.Builder(context).setTitle(context.getString(R.string.uninstallconfirmdlg))
		.setNegativeButton("取消", new CancelUninstallListener(this))
		.setPositiveButton("确定", new ConfirmUninstallListener(this)).show();
	}

}
