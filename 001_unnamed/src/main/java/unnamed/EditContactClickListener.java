package unnamed;

import android.view.View;

import com.evrovan.doraemonbox.contact.ContactInfoActivity;
import com.evrovan.mobiletoolassist.R;

/**
 * The edit icon of the contact screen: name, email and IP become editable again and the
 * two-step "set as receiver" starts over.
 */
public class EditContactClickListener implements View.OnClickListener {
	final ContactInfoActivity activity;

	public EditContactClickListener(ContactInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.nameEdit.setEnabled(true);
		activity.emailEdit.setEnabled(true);
		activity.ipEdit.setEnabled(true);
		activity.receiverText.setText(R.string.contact_set_receiver);
	}
}
