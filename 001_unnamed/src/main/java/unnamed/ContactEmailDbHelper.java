package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The user's own mail addresses (database "droadb"), each under a key; adding a key again
 * replaces its address.
 */
public class ContactEmailDbHelper extends SQLiteOpenHelper {
	private static final String TABLE = "emails";

	public ContactEmailDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table " + TABLE + "(key text primary key, email text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table if exists " + TABLE);
		onCreate(db);
	}

	/** The addresses in the order they were added; null when there are none. */
	public ArrayList<String> getEmails() {
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { "email" }, null, null, null, null, "rowid");
		ArrayList<String> emails = new ArrayList<String>();
		while (cursor.moveToNext()) {
			emails.add(cursor.getString(0));
		}
		cursor.close();
		return emails.isEmpty() ? null : emails;
	}

	public void addEmail(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("email", value);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	public void deleteByEmail(String email) {
		getWritableDatabase().delete(TABLE, "email=?", new String[] { email });
	}

	public void clear() {
		getWritableDatabase().delete(TABLE, null, null);
	}
}
