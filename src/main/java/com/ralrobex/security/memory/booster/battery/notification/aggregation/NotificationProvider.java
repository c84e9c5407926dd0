/*
 * A ContentProvider over one SQLite table in notifications.db, opened lazily through DbHelper.
 * Every operation ignores the given Uri and works on the whole table with the caller's selection.
 * Every write notifies observers of CONTENT_URI, and query registers its cursors on that same Uri,
 * so open cursors learn of changes.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The recorded (intercepted) notifications: one row per notification taken off the bar, with the
 * columns the list shows (pkg, id, tag, key, title, text, time).
 */
public class NotificationProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ralrobex.security.memory.booster.battery.notification";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/notifications");
    static final String TABLE = "notifications";

    private SQLiteOpenHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Selection and arguments are passed straight to SQLite; a null selection matches every
        // row.
        Cursor cursor = dbHelper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.notification";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = dbHelper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return ContentUris.withAppendedId(CONTENT_URI, rowId);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Observers are notified even when no row matched.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = dbHelper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return count;
    }

    static final class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "notifications.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is AUTOINCREMENT, while key is stored without a uniqueness rule, so a
            // notification reposted under the same key adds another row.
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, pkg TEXT, "
                    + "id INTEGER, tag TEXT, title TEXT, text TEXT, time INTEGER)");
        }

        /**
         * onUpgrade only runs when the version passed above rises, and it leaves the table
         * unchanged.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
