/*
 * Stores push messages in a table named pushmsg inside the push.db SQLite database, and offers
 * insert, query and update on it through one shared instance. getInstance creates the instance on
 * its first call. The instance keeps the application context and a private DbHelper. DbHelper
 * creates the table when the database is first opened, and on a schema version change it drops and
 * recreates the table. Each data method catches any exception and returns a fallback value, so
 * callers must check results: 0 from insert, null from query and -1 from update.
 */
package com.fw.basemodules.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

/**
 * Keeps push messages in a local SQLite database.
 */
public final class PushMessageStore {

    private static String authority = "com.fw.appshare.pushmsg";
    private static Uri contentUri;
    private SQLiteOpenHelper dbHelper = null;

    private static PushMessageStore instance = null;

    public static Uri getContentUri() {
        if (contentUri == null) {
            // Built on the first call and cached, so later calls return the same Uri object.
            contentUri = Uri.parse("content://" + authority + "/msg");
        }

        return contentUri;
    }

    private Context context;

    /** singleton. */
    private PushMessageStore(final Context context) {
        // The application context is kept rather than the caller's, so the long-lived shared
        // instance does not hold on to a short-lived context such as an Activity.
        this.context = context.getApplicationContext();
        dbHelper = new DbHelper(this.context);
    }

    /**
     * Returns the shared instance.
     * @param context the context
     * @return the instance
     */
    public static PushMessageStore getInstance(final Context context) {

        // Only the first call's context is used; contexts passed on later calls are ignored once
        // the instance exists.
        if (instance == null) {
            instance = new PushMessageStore(context);
        }
        return instance;
    }

    public final long insert(final ContentValues values) {
        // Starts at 0, so a thrown exception returns 0 to the caller, while SQLiteDatabase.insert
        // itself reports a failed write as -1.
        long rowId = 0;
        try {
            rowId = dbHelper.getWritableDatabase().insert("pushmsg", null, values);
        } catch (Exception e) {
        }
        return rowId;
    }  
    
    public final Cursor query(final String where, final String orderBy) {
        Cursor cursor = null;
        try {
            // The caller owns the returned Cursor and must close it; where is a raw selection
            // string with no bound arguments, and null where selects every row.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("pushmsg");
            cursor = builder.query(db, null, where, 
                    null, null, null, orderBy);
        } catch (Exception e) {
        }
        return cursor;
    }

    public final int update(final ContentValues values, final String where) {
        // Receives the count of rows changed by update, or stays -1 when getWritableDatabase or
        // update throws.
        int rowId = -1;
        try {
            rowId = dbHelper.getWritableDatabase().update("pushmsg", values, where, null);
        } catch (Exception e) {
        }
        return rowId;
    }

    private static void createTable(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pushmsg(_id INTEGER PRIMARY KEY AUTOINCREMENT,msgid INTEGER, type INTEGER, title TEXT, body TEXT, url TEXT, timestamp INTEGER, status INTEGER, imgurl TEXT, extras TEXT, is_notified INTEGER );");
    }

    private static void dropTable(final SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS pushmsg");
    }

    private final class DbHelper extends SQLiteOpenHelper {

        public DbHelper(final Context context) {
            // The last argument is the schema version; opening a database stored with a different
            // version runs onUpgrade.
            super(context, "push.db", null, 20160627);
        }

        @Override
        public final void onCreate(final SQLiteDatabase db) {
            createTable(db);
        }

        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
            // A version change discards every stored message instead of migrating rows, then
            // rebuilds the empty table.
            dropTable(db);
            createTable(db);
        }

    }
}
