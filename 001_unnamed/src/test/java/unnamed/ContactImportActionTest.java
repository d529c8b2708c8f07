package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import com.evrovan.doraemonbox.AssistApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** Grid tool 添加测试联系人 (A1) against a stand-in of the device's contacts and SMS providers. */
@RunWith(RobolectricTestRunner.class)
public class ContactImportActionTest {

	/** The device's contacts and SMS providers: raw contacts counted, data and SMS rows kept in memory. */
	public static class DeviceProviders extends ContentProvider {
		static int rawContacts;
		static final List<ContentValues> data = new ArrayList<ContentValues>();
		static final List<ContentValues> sms = new ArrayList<ContentValues>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			if ("sms".equals(uri.getAuthority())) {
				sms.add(new ContentValues(values));
				return ContentUris.withAppendedId(uri, sms.size());
			}
			if (uri.getPath().startsWith("/raw_contacts")) {
				return ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, ++rawContacts);
			}
			data.add(new ContentValues(values));
			return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, data.size());
		}

		/** Contacts by display name (the given name here). */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { ContactsContract.Contacts._ID });
			for (ContentValues row : data) {
				if (StructuredName.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))
						&& args[0].equals(row.getAsString(StructuredName.GIVEN_NAME))) {
					cursor.addRow(new Object[] { row.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) });
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private final List<String> toasts = new ArrayList<String>();

	@Before
	public void setUp() {
		System.setProperty("assist.server.base", "http://127.0.0.1:1");
		DeviceProviders.rawContacts = 0;
		DeviceProviders.data.clear();
		DeviceProviders.sms.clear();
		Robolectric.setupContentProvider(DeviceProviders.class, ContactsContract.AUTHORITY);
		Robolectric.setupContentProvider(DeviceProviders.class, "sms");
		AssistApplication.uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 9) {
					toasts.add(msg.getData().getString("toast"));
				}
			}
		};
	}

	@After
	public void tearDown() {
		AssistApplication.uiHandler = null;
		System.clearProperty("assist.server.base");
	}

	private List<String> phonesOf(String name) {
		long id = -1;
		List<String> phones = new ArrayList<String>();
		for (ContentValues row : DeviceProviders.data) {
			if (name.equals(row.getAsString(StructuredName.GIVEN_NAME))) {
				id = row.getAsLong(ContactsContract.Data.RAW_CONTACT_ID);
			}
			if (Phone.CONTENT_ITEM_TYPE.equals(row.getAsString(ContactsContract.Data.MIMETYPE))
					&& row.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) == id) {
				phones.add(row.getAsString(Phone.NUMBER));
			}
		}
		return phones;
	}

	@Test
	public void addsTheBookContactsOnceAndTheTestSms() throws Exception {
		Context ctx = AssistApplication.getContext();
		List<String> names = new ArrayList<String>();
		BufferedReader book = new BufferedReader(new InputStreamReader(ctx.getAssets().open("ContactBook.txt"), "UTF-8"));
		for (String line = book.readLine(); line != null; line = book.readLine()) {
			names.add(line);
		}
		// the second name is on the device already
		new ContactManager(ctx).addContact(names.get(1), new String[] { "13900000000" });

		new ContactImportAction().execute("", true);

		assertEquals(names.size(), DeviceProviders.rawContacts);
		assertEquals("[10000000001, 10000000002]", phonesOf(names.get(0)).toString());
		assertEquals("[13900000000]", phonesOf(names.get(1)).toString());
		assertEquals("[10000000001]", phonesOf(names.get(2)).toString());
		assertEquals(1, DeviceProviders.sms.size());
		assertEquals("测试验证码：6333", DeviceProviders.sms.get(0).getAsString("body"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[测试联系人已添加]", toasts.toString());
	}
}
