package unnamed;

import android.os.AsyncTask;

import com.evrovan.doraemonbox.contact.ContactActivity;
import com.evrovan.doraemonbox.contact.ContactInfo;
import com.evrovan.doraemonbox.contact.ContactInfoArray;

/**
 * Writes the contacts the server sent into the contact cache, off the UI thread. The second
 * constructor argument is unused.
 */
public class InsertContactsTask extends AsyncTask<ContactInfoArray, Void, Void> {
	final ContactActivity activity;

	public InsertContactsTask(ContactActivity activity, Object tag) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(ContactInfoArray... contacts) {
		UserInfoDbHelper db = ContactActivity.getContactsDb(activity);
		if (db != null) {
			for (ContactInfo contact : contacts[0]) {
				db.insertContact(contact);
			}
		}
		return null;
	}
}
