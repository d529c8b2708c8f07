/*
 * Tool tile for adding test contacts. Each tap starts a new thread that runs ContactImporter with
 * this view and a null second argument, so the work stays off the main thread.
 */
package com.evrovan.doraemonbox.tool.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.evrovan.doraemonbox.tool.ToolViewGroup;
import com.evrovan.mobiletoolassist.R;

import unnamed.ContactImporter;

public class InsertPhoneContactView extends ToolViewGroup implements View.OnClickListener {

	public InsertPhoneContactView(Context context) {
		super(context,InsertPhoneContactView.class.getName());
		setImageResource(R.drawable.tool_add_contact);
		setOnClickListener(this);
		labelView.setText("添加测试联系人");
	}

	public InsertPhoneContactView(Context context, AttributeSet attrs) {
		super(context,attrs);
		setImageResource(R.drawable.tool_add_contact);
		setOnClickListener(this);
		labelView.setText("添加测试联系人");
	}


	@Override
	public void onClick(View v) {
		// Repeated taps start separate threads.
		new Thread(new ContactImporter(this,null)).start();
	}

}
