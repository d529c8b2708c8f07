/*
 * The IME configurations of the key response time test: table tb_input_method_info of a local
 * SQLite database, served as content://com.evrovan.mobiletoolassist/tb_input_method_info.
 */
package sogou.test.kpi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

public class InputMethodProvider extends ContentProvider {

	static final String TABLE = "tb_input_method_info";

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new SQLiteOpenHelper(getContext(), "input_method.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, imi_input_method_name TEXT,"
						+ " imi_input_method_installer TEXT, imi_input_method_package TEXT, imi_keyboard_change_script TEXT,"
						+ " imi_change_input_method_script TEXT, imi_input_method_setting_script TEXT,"
						+ " imi_input_method_need_performance INTEGER DEFAULT 0)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		Cursor c = helper.getReadableDatabase().query(TABLE, projection, selection, args, null, null, order);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + TABLE;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(TABLE, null, values);
		notifyChange(uri);
		return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		int n = helper.getWritableDatabase().delete(TABLE, selection, args);
		notifyChange(uri);
		return n;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int n = helper.getWritableDatabase().update(TABLE, values, selection, args);
		notifyChange(uri);
		return n;
	}

	private void notifyChange(Uri uri) {
		Context context = getContext();
		context.getContentResolver().notifyChange(uri, null);
	}
}
