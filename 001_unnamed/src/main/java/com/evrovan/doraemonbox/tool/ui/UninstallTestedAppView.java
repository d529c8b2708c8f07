/*
 * Tool tile that uninstalls the app under test, whose package name comes from the "pkgname" config
 * value. Problems are reported to the user through AssistApplication.showMessage.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import unnamed.ApkInstaller;
import unnamed.StatReporter;

public class UninstallTestedAppView extends ToolViewGroup implements View.OnClickListener {

	public UninstallTestedAppView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public UninstallTestedAppView(Context context) {
		super(context,UninstallTestedAppView.class.getName());	
		initView();
	}
	
	private void initView() {
		setImageResource(R.drawable.tool_uninstall);
		setOnClickListener(this);
		labelView.setText("卸载被测app");
	}

	@Override
	public void onClick(View v) {
		// Usage is reported before any check, so taps with no package set are counted too.
		StatReporter.reportToolUsage("卸载被测APP", "5");
        String pkgname=AssistApplication.getConfigValue("pkgname");
        // A null or empty config value means no app is set, so nothing is attempted.
        if (pkgname==null || pkgname.isEmpty()){
        	AssistApplication.showMessage("未设置被测app");
        	return;
        }
        // A false result is shown as the app not being installed. On success nothing more is shown
        // here.
        if (!ApkInstaller.uninstallPackage(pkgname)){
        	AssistApplication.showMessage("未安装该app");
        	return;
        }
	}

}
