/*
 * Reads and writes the contacts and SMS providers through ContentResolver. addContact first asks
 * getContactId whether the trimmed name exists, and only if not creates a raw contact with a name
 * row and up to two phone rows; insertTestSms writes one fixed received message to the SMS inbox.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.RawContacts;

public class ContactManager  {
	private static String tag = ContactManager.class.getSimpleName();

	private Context context = null;
	private ContentResolver resolver = null;

	public ContactManager(Context context) {
		this.context = context;
		resolver = context.getContentResolver();
	}

	

	/**
	 * Returns, as a string, the _ID of the first contact whose display name equals contactName
	 * exactly, or "0" when nothing matches or the query returns null; addContact treats "0" as
	 * absent.
	 */
	public String getContactId(String contactName) {
		String contactId = "0";

		Cursor cursor = resolver.query(Contacts.CONTENT_URI,
				new String[] { Contacts._ID },
				Contacts.DISPLAY_NAME + "=?",
				new String[] { String.valueOf(contactName) }, null);

		if (cursor != null) {
			if (cursor.moveToNext()) {
				contactId = cursor.getString(cursor
						.getColumnIndex(Contacts._ID));
			}
			cursor.close();
		}

		return contactId;
	}

	/**
	 * Each call adds another copy of the same read message, using the passed context rather than
	 * the stored resolver.
	 */
	public void insertTestSms(Context context){
		ContentValues values =new ContentValues();
		values.put("address", "13800138000");
		
		values.put("date","1281403142857");
		values.put("read",1);
		values.put("status",-1);
		values.put("type",1);
		values.put("body","测试验证码：6333");
		
		context.getContentResolver().insert(Uri.parse("content://sms//inbox"), values);
	}
	/**
	 * 添加通信录，当电话号码只有一个时，第二个参数可以只传入一个参数
	 * @param contactName
	 * @param phoneNumberList 号码列表数组（第一个是手机号码，第二个是家庭联系号码）
	 */
	public void addContact(String contactName, String[] phoneNumberList) {
		if (null == contactName ||null==phoneNumberList) {
			return;
		}
		// Trimming before the lookup makes a name with surrounding spaces match the same existing
		// contact.
		contactName=contactName.trim();
		// 说明已存在该用户,
		if (!getContactId(contactName).equals("0")) {
			return;
		}

		// Inserting empty values creates a bare raw contact; parseId takes its id from the end of
		// the returned URI, and each Data row below is tied to it through RAW_CONTACT_ID.
		ContentValues values = new ContentValues();

		// 这里有一个细节，要prase下
		Uri rawContactUri = context.getContentResolver().insert(
				RawContacts.CONTENT_URI, values);

		if (rawContactUri != null) {
			long rawContactId = ContentUris.parseId(rawContactUri);
			values.clear();
			values.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
			values.put(RawContacts.Data.MIMETYPE,
					StructuredName.CONTENT_ITEM_TYPE);
			values.put(StructuredName.GIVEN_NAME, contactName);
			resolver.insert(ContactsContract.Data.CONTENT_URI, values);

			// Index 0 is stored as a mobile number and index 1 as a home number; an empty array
			// gives a name-only contact and entries past index 1 are ignored.
			if (phoneNumberList.length > 0 ) {
				
				values.clear();
				values.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
				values.put(RawContacts.Data.MIMETYPE,
						Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, phoneNumberList[0]);
				values.put(Phone.TYPE, Phone.TYPE_MOBILE);
				resolver.insert(ContactsContract.Data.CONTENT_URI,
						values);
				

			}	
			
			
			if(phoneNumberList.length > 1){
				values.clear();
				values.put(RawContacts.Data.RAW_CONTACT_ID, rawContactId);
				values.put(RawContacts.Data.MIMETYPE,
						Phone.CONTENT_ITEM_TYPE);
				values.put(Phone.NUMBER, phoneNumberList[1]);
				values.put(Phone.TYPE, Phone.TYPE_HOME);
				resolver.insert(ContactsContract.Data.CONTENT_URI,
						values);
			}

		}
	}

	

}
