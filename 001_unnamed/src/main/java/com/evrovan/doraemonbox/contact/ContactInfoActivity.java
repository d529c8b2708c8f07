/*
 * Shows one contact's name, email and IP so the user can view, edit or add it, and reports the
 * values to the caller. onCreate reads the id, mode and type extras; add mode fires the edit
 * icon's listener at once, otherwise the fields are filled from the extras. onSetitAsContact works
 * in two taps driven by receiverText's label: the first locks the fields and sets result 2 with
 * the edited values, the second may store the email as receiver and finishes.
 */
package com.evrovan.doraemonbox.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovan.doraemonbox.AssistApplication;
import com.evrovan.mobiletoolassist.R;

import unnamed.EditContactClickListener;

public class ContactInfoActivity extends Activity{

	public EditText emailEdit = null;
	public EditText ipEdit = null;
	public EditText nameEdit = null;
	ImageView receiverIcon = null;
	public TextView receiverText = null;
	ImageView editIcon = null;
	boolean addMode = false;
	int contactId = -1;

	private String name = null;
	private String email = null;
	private String ip = null;
	/**
	 * No field edits port or group, so they go back as received, or as these defaults in add mode.
	 */
	private String port = "8888";
	private String groupName = "其他";
	private String sourceType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_contact_info);
		emailEdit = (EditText) findViewById(R.id.id_email_et);
		ipEdit = (EditText) findViewById(R.id.id_ip_et);
		receiverIcon = (ImageView) findViewById(R.id.id_set_receiver_iv);
		receiverText = (TextView) findViewById(R.id.id_set_receiver);
		nameEdit = (EditText) findViewById(R.id.id_contact_name);
		editIcon = (ImageView) findViewById(R.id.id_editcontact_iv);
		editIcon.setOnClickListener(new EditContactClickListener(this));
		Intent i = getIntent();
		if (i != null) {
			contactId = i.getIntExtra("id", -1);
			addMode = i.getBooleanExtra("ifadd", addMode);
			sourceType = i.getStringExtra("type");
			if (addMode) {
				// Runs the edit icon's listener as if it had been tapped.
				editIcon.performClick();
			} else {
				name = i.getStringExtra("name");
				email = i.getStringExtra("email");
				ip = i.getStringExtra("ip");
				// getStringExtra returns null for a missing extra, which replaces the defaults
				// above.
				port = i.getStringExtra("hostport");
				groupName = i.getStringExtra("group");

				nameEdit.setText(name);
				emailEdit.setText(email);
				ipEdit.setText(ip);
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_in);
	}

	public void onContactCancel(View v) {
	}
	
	public void onSetitAsContact(View v) {
		// The label decides the step: once it reads contact_confirm, the values have already been
		// captured.
		if(receiverText.getText().toString().equals(this.getString(R.string.contact_confirm))) {
			if(name!=null&&email!=null)
				AssistApplication.setReceiverEmail(email);
			if("refresh".equals(sourceType)){
				// Replaces the earlier result with code 3 and no intent, which the caller treats
				// as "refresh the list".
				this.setResult(3, null);
			}
			this.finish();			
		} else {
			emailEdit.setEnabled(false);
			ipEdit.setEnabled(false);
			receiverText.setText(this.getString(R.string.contact_confirm));
			editIcon.setImageDrawable(getResources().getDrawable(R.drawable.contact_edit));
			ip = ipEdit.getText().toString();
			email = emailEdit.getText().toString();
			name = nameEdit.getText().toString();
			Intent intent = new Intent();
			intent.putExtra("ifadd", addMode);
			intent.putExtra("id", contactId);
			intent.putExtra("name", name);
			intent.putExtra("email", email);
			intent.putExtra("ip", ip);
			intent.putExtra("hostport", port);
			intent.putExtra("group", groupName);
			this.setResult(2, intent);
		}
	}

}
