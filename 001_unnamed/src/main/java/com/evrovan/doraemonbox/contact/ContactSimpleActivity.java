/*
 * Lets the user view and change the receiver email in one field with OK and Cancel buttons. The
 * field is prefilled from AssistApplication, and both buttons share one
 * ContactSimpleClickListener, which reaches the field through the static getEmailEdit.
 */
package com.evrovan.doraemonbox.contact;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import unnamed.ContactSimpleClickListener;

public class ContactSimpleActivity extends Activity {

	private EditText emailEdit;
	private Button okButton;
	private Button cancelButton;
    private View.OnClickListener clickListener;
	
	public ContactSimpleActivity() {
		super();
		// Built in the constructor, so it already exists when onCreate attaches it.
		clickListener = new ContactSimpleClickListener(this);
	}

	public static EditText getEmailEdit(ContactSimpleActivity activity) {
		return activity.emailEdit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_simple);
        
		okButton = (Button) findViewById(R.id.btn_OK);
		cancelButton = (Button) findViewById(R.id.btn_Cancel);
		emailEdit = (EditText) findViewById(R.id.et_email);
        emailEdit.setText(AssistApplication.getReceiverEmail());
		okButton.setOnClickListener(clickListener);
		cancelButton.setOnClickListener(clickListener);
	}
}
