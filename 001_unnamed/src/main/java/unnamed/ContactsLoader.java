package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.content.AsyncTaskLoader;

import com.evrovan.doraemonbox.contact.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the contact cache group by group. Its result tells whether the cache held any contact;
 * getContacts() then has them by group name (an empty map, never null, when it held none).
 */
public class ContactsLoader extends AsyncTaskLoader<Boolean> {
	private UserInfoDbHelper contactsDb;
	private HashMap<String, ArrayList<ContactInfo>> contacts = new HashMap<String, ArrayList<ContactInfo>>();
	private boolean loaded;

	public ContactsLoader(Context context) {
		super(context);
	}

	public void setContactsDb(UserInfoDbHelper contactsDb) {
		this.contactsDb = contactsDb;
	}

	public HashMap<String, ArrayList<ContactInfo>> getContacts() {
		return contacts;
	}

	@Override
	public Boolean loadInBackground() {
		HashMap<String, ArrayList<ContactInfo>> groups = new HashMap<String, ArrayList<ContactInfo>>();
		Cursor cursor = contactsDb.getReadableDatabase().query(true, "usersInfo", new String[] { "groupname" }, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			String group = cursor.getString(0);
			ArrayList<ContactInfo> members = group == null ? null : contactsDb.queryByGroup(group);
			if (members != null) {
				groups.put(group, members);
			}
		}
		cursor.close();
		contacts = groups;
		loaded = true;
		return !groups.isEmpty();
	}

	/** Reads the cache once; a restart of the loader reads it again. */
	@Override
	protected void onStartLoading() {
		if (!loaded) {
			forceLoad();
		}
	}
}
