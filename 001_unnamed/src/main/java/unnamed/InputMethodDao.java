/*
 * Converts between InputMethodConfig objects and rows of a content provider through a
 * ContentResolver. findById queries every row in the provider's default order and walks the cursor
 * to a position. Insert and update write the same seven columns, and update and delete select the
 * row whose _id equals the config's id. The write methods take Object and cast it, so anything
 * other than an InputMethodConfig throws ClassCastException.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

public class InputMethodDao extends AbstractDao implements RecordDao{
	private ContentResolver resolver;

	public InputMethodDao(ContentResolver resolver) {
		this.resolver = resolver;
	}

	// 按游标中的位置（而非 _id）查找记录
	public InputMethodConfig findById(int id) {
		// Stays null, and is returned as such, for a negative index, a null cursor or an index not
		// below the row count; with 3 rows, index 2 gives the third row and index 3 gives null.
		InputMethodConfig inputMethodConfig = null;
		if (id >= 0) {
			Cursor cursor = resolver.query(InputMethodDao.CONTENT_URI, null, null, null, null);
			if ((cursor != null) && (cursor.getCount() > id)) {
				int currentRecord = 0;
				// The count check above guarantees the loop reaches row id, so the break runs for
				// every valid index.
				while (cursor.moveToNext()) {
					if (currentRecord != id) {
						currentRecord++;
						continue;
					} else {
						inputMethodConfig = new InputMethodConfig();
						inputMethodConfig.setId(cursor.getInt(cursor.getColumnIndex("_id")));
						inputMethodConfig.setInputMethodName(cursor.getString(cursor.getColumnIndex("imi_input_method_name")));
						inputMethodConfig.setKeyboardChangeScript(cursor.getString(cursor.getColumnIndex("imi_keyboard_change_script")));
						inputMethodConfig.setInstaller(cursor.getString(cursor.getColumnIndex("imi_input_method_installer")));
						inputMethodConfig.setInputMethodPackage(cursor.getString(cursor.getColumnIndex("imi_input_method_package")));
						inputMethodConfig.setChangeInputMethodScript(cursor.getString(cursor.getColumnIndex("imi_change_input_method_script")));
						inputMethodConfig.setSettingScript(cursor.getString(cursor.getColumnIndex("imi_input_method_setting_script")));
						inputMethodConfig.setNeedPerformance((cursor.getInt(cursor.getColumnIndex("imi_input_method_need_performance")) == 1 ? true : false));
						break;
					}
				}
			}
			// Closed whether or not a row matched.
			if (cursor != null) {
				cursor.close();
			}
		}
		return inputMethodConfig;
	}

	/**
	 * _id is not put, and the insert result is ignored, so the passed config's id is not updated.
	 */
	public void insert(Object object) {
		InputMethodConfig inputMethodConfig = (InputMethodConfig) object;
		ContentValues values = new ContentValues();
		values.put("imi_input_method_name", inputMethodConfig.getInputMethodName());
		values.put("imi_input_method_installer", inputMethodConfig.getInstaller());
		values.put("imi_input_method_package", inputMethodConfig.getInputMethodPackage());
		values.put("imi_keyboard_change_script", inputMethodConfig.getKeyboardChangeScript());
		values.put("imi_change_input_method_script", inputMethodConfig.getChangeInputMethodScript());
		values.put("imi_input_method_setting_script", inputMethodConfig.getSettingScript());
		values.put("imi_input_method_need_performance", (inputMethodConfig.isNeedPerformance() ? 1 : 0));
		resolver.insert(CONTENT_URI, values);

	}

	public void update(Object object) {
		InputMethodConfig inputMethodConfig = (InputMethodConfig) object;
		ContentValues values = new ContentValues();
		values.put("imi_input_method_name", inputMethodConfig.getInputMethodName());
		values.put("imi_input_method_installer", inputMethodConfig.getInstaller());
		values.put("imi_input_method_package", inputMethodConfig.getInputMethodPackage());
		values.put("imi_keyboard_change_script", inputMethodConfig.getKeyboardChangeScript());
		values.put("imi_change_input_method_script", inputMethodConfig.getChangeInputMethodScript());
		values.put("imi_input_method_setting_script", inputMethodConfig.getSettingScript());
		values.put("imi_input_method_need_performance", (inputMethodConfig.isNeedPerformance() ? 1 : 0));
		// The selection is built by concatenation, e.g. id 5 gives _id=5, with no selection
		// arguments.
		resolver.update(CONTENT_URI, values, "_id=" + inputMethodConfig.getId(), null);

	}

	public void delete(Object object) {
		InputMethodConfig inputMethodConfig = (InputMethodConfig) object;
		resolver.delete(CONTENT_URI, "_id=" + inputMethodConfig.getId(), null);

	}

}
