package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.evrovan.doraemonbox.contact.ContactInfo;

import java.util.ArrayList;

/**
 * 数据库帮助类.
 * 
 */
public class UserInfoDbHelper extends SQLiteOpenHelper{
    
    /** The Constant tableName. */
    private final String tableName = "usersInfo";

    /** The Constant logTag. */
    private final String logTag = UserInfoDbHelper.class.getSimpleName();

    /**
     * 构造函数.
     * 
     * @param context
     *            the context
     * @param name
     *            the name
     * @param factory
     *            the factory
     * @param version
     *            the version
     */
    public UserInfoDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(logTag, "db create");
        db.execSQL("create table " + tableName + "(id INTEGER primary key autoincrement,"
                + "name text,email text,hostip text,hostport text,groupname text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i(logTag, "db onUpgrade");
        synchronized (this) {
            db.beginTransaction();
            // 步骤一，重命名旧表
            String renameSql = "alter table " + tableName + " rename to " + tableName + "_temp";
            Log.i(logTag, renameSql);
            db.execSQL(renameSql);
            Log.i(logTag, tableName + "--->" + tableName + "_temp");
            // 步骤二，新建新表，结构为创建新表时的标准结构
            db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "(id INTEGER primary key autoincrement,"
                    + "name text,email text,hostip text,hostport text,groupname text)");
            Log.i(logTag, tableName + "创建成功");
            // 步骤三，数据复制
            db.execSQL("insert into " + tableName + "(id,name,email,hostip,groupname) " + "select id,name,email,hostip,groupname from "
                    + tableName + "_temp");
            Log.i(logTag, "数据复制成功");
            // 步骤四，删除旧表
            db.execSQL("drop table IF EXISTS " + tableName + "_temp");
            Log.i(logTag, tableName + "_temp" + "删除成功");
            db.setTransactionSuccessful();
            db.endTransaction();
            db.setVersion(newVersion);
        }
    }

    /**
     * 插入用户信息.
     * 
     * @param info
     *            the info
     * @return the long
     */
    public long insertContact(ContactInfo info) {
        long id = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", info.id);
            values.put("name", info.name);
            values.put("email", info.email);
            values.put("hostip", info.ip);
            values.put("hostport", info.port);
            values.put("groupname", info.groupName);
            id = db.insert(tableName, null, values);
        } catch (SQLException e) {
        }
        return id;
    }

    /**
     * 更新用户信息.
     * 
     * @param info
     *            the info
     * @return the int
     */
    public int updateContact(ContactInfo info) {
        int count = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues values = new ContentValues();
            if (info.name != null && info.name.trim().length() >= 1)
                values.put("name", info.name);
            else
                values.put("name", info.email);
            values.put("email", info.email);
            values.put("hostip", info.ip);
            values.put("hostport", info.port);
            values.put("groupname", info.groupName);
            count = db.update(tableName, values, "id=?", new String[] { String.valueOf(info.id) });
        } catch (SQLException e) {
        }
        return count;

    }
    
    /**
     * Delete all users.
     * 
     * @return the int
     */
    public int deleteAllUsers() {
        int count = -1;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            count = db.delete(tableName,null, null);
        } catch (SQLException e) {
        	e.printStackTrace();
        }
        return count;
    }

    /**
     * 根据组名查询用户信息.
     * 
     * @param groupName
     *            the group name
     * @return the array list< contact info>
     */
    public ArrayList<ContactInfo> queryByGroup(String groupName) {

        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query(tableName, new String[] { "id", "name", "email", "hostip", "hostport", "groupname" }, "groupname=?",
                    new String[] { String.valueOf(groupName) }, null, null, null);
            if (cursor == null)
                return null;
        } catch (SQLException e) {
        	e.printStackTrace();
            return null;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return null;
        }
        ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
        while (!cursor.isAfterLast()) {
            ContactInfo info = new ContactInfo();
            info.id = cursor.getInt(0);
            info.name = cursor.getString(1);
            info.email = cursor.getString(2);
            info.ip = cursor.getString(3);
            info.port = cursor.getString(4);
            info.groupName = cursor.getString(5);

            list.add(info);
            cursor.moveToNext();
        }
        cursor.close();
        if (list.isEmpty())
            return null;
        return list;
    }

    /**
     * 清空用户表.
     */
    public void clearUsers() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete(tableName, null, null);
        } catch (SQLException e) {
        	e.printStackTrace();
        }
    }

    /**
     * Gets the max id.
     * 
     * @return the max id
     */
    public int getMaxId() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            cursor = db.query(tableName, new String[] { "id" }, null, null, null, null, "id DESC");
            if (cursor == null)
                return -1;
        } catch (SQLException e) {
        	e.printStackTrace();
            return -1;
        }
        if (!cursor.moveToFirst()) {
            cursor.close();
            return -1;
        }
        int maxId = cursor.getInt(0);
        cursor.close();
        return maxId;
    }
}
