/*
 * Wraps one process-wide SQLiteOpenHelper for the SDK's database file. getInstance hands out the
 * singleton, init creates the helper once, and every data call goes through db(), which refuses to
 * run before init. The helper's onCreate and onUpgrade do nothing, so no table exists until a
 * caller creates it with execSQL.
 */
package com.tormerix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tormerix.database.exception.BwDatabaseException;

/**
 * The SDK's own SQLite database; DAOs create their tables through execSQL and read and write rows
 * through the calls below. init(context) must run first (LoginActivity and SmitApplication do).
 */
public class DataBaseManager {
    private static final String DB_NAME = "tormerix_sdk.db";
    private static final int DB_VERSION = 1;
    private static DataBaseManager instance;
    private SQLiteOpenHelper helper;

    public static synchronized DataBaseManager getInstance() {
        if (instance == null) {
            instance = new DataBaseManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        if (helper == null) {
            // The application context keeps the helper from holding an Activity; a second init is
            // ignored, even with another context.
            helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, DB_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    /**
     * Throws BwDatabaseException when init has not run; otherwise it opens or reuses the writable
     * database.
     */
    private SQLiteDatabase db() {
        if (helper == null) {
            throw new BwDatabaseException("please init DataBaseManager first!");
        }
        return helper.getWritableDatabase();
    }

    public void execSQL(String sql) {
        db().execSQL(sql);
    }

    public void updateData(String sql) {
        db().execSQL(sql);
    }

    /**
     * bindArgs fill the SQL's ? placeholders in order.
     */
    public void updateData(String sql, Object[] bindArgs) {
        db().execSQL(sql, bindArgs);
    }

    public long insertData(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    /**
     * Returns the number of rows changed; a null where updates every row.
     */
    public int updataData(String table, ContentValues values, String where, String[] whereArgs) {
        return db().update(table, values, where, whereArgs);
    }

    public int deleteData(String table, String where, String[] whereArgs) {
        return db().delete(table, where, whereArgs);
    }

    /**
     * A null where clause deletes every row of the table.
     */
    public int deleteAll(String table) {
        return db().delete(table, null, null);
    }

    public Cursor queryAll(String table) {
        return db().query(table, null, null, null, null, null, null);
    }

    /**
     * The where text is used as is, with no bound arguments; the caller gets an open Cursor and
     * must close it.
     */
    public Cursor queryBy(String table, String where) {
        return db().query(table, null, where, null, null, null, null);
    }
}
