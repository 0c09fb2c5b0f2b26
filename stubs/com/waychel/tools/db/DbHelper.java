// Stand-in for the com.waychel.tools library's DbHelper: a small key-value store in an SQLite
// database of the app, with a listener told when the database's version goes up.
package com.waychel.tools.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.waychel.tools.exception.DbException;

public class DbHelper {

    public interface UpgradeListener {
        void onUpgrade(DbHelper store, int oldVer, int newVer);
    }

    private final SQLiteOpenHelper helper;

    private DbHelper(Context context, String dbName, int version, final UpgradeListener listener) {
        helper = new SQLiteOpenHelper(context, dbName, null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS kv (k TEXT PRIMARY KEY, v TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVer, int newVer) {
                onCreate(db);
                if (listener != null) listener.onUpgrade(DbHelper.this, oldVer, newVer);
            }
        };
    }

    public static DbHelper create(Context context, String dbName, int version, UpgradeListener listener) {
        return new DbHelper(context, dbName, version, listener);
    }

    /** The value stored under key, null if none. */
    public String get(String key) throws DbException {
        try {
            Cursor c = helper.getReadableDatabase().rawQuery("SELECT v FROM kv WHERE k = ?", new String[]{key});
            try {
                return c.moveToFirst() ? c.getString(0) : null;
            } finally {
                c.close();
            }
        } catch (SQLException e) {
            throw new DbException("get " + key, e);
        }
    }

    public void save(String key, String value) throws DbException {
        try {
            ContentValues row = new ContentValues();
            row.put("k", key);
            row.put("v", value);
            helper.getWritableDatabase().insertWithOnConflict("kv", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (SQLException e) {
            throw new DbException("save " + key, e);
        }
    }

    public void delete(String key) throws DbException {
        try {
            helper.getWritableDatabase().delete("kv", "k = ?", new String[]{key});
        } catch (SQLException e) {
            throw new DbException("delete " + key, e);
        }
    }
}
