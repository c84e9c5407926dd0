/*
 * Keeps the apps table in a SQLite database and serves it through a ContentProvider. Every
 * operation ignores the uri and works on the whole table with the caller's selection. Writes that
 * change at least one row call notifyChange on CONTENT_URI. Every cursor from query watches that
 * uri, so cursors left open see the change. The database is opened lazily by the helper on the
 * first query or write.
 */
package com.ralrobex.security.memory.booster.battery.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The apps table: one row per package seen on the device (kept after an uninstall with
 * APP_IS_UNINSTALL = 1), filled by AppsRepository and kept current by UninstallReceiver. The
 * apps manager, the ignore list and the notification cleaner read it.
 */
public class AppsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ralrobex.security.memory.booster.battery.apps";
    /**
     * The single uri for the table. An id appended to it, as insert returns, selects nothing,
     * because the selection alone picks the rows.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/apps");

    static final String TABLE = "apps";

    /**
     * Set in onCreate, which runs before any query or write on this provider.
     */
    private DatabaseHelper helper;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // Database file apps.db, schema version 1. onCreate below runs only when the file does
            // not exist yet.
            super(context, "apps.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // APP_TYPE: 1 = user app, 2 = system app. APP_SIZE and APP_LAST_MODI are display
            // texts of the *_VALUE columns.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "APP_NAME TEXT, "
                    + "PACKAGE_NAME TEXT, "
                    + "APP_VERSION TEXT, "
                    + "APP_SIZE TEXT, "
                    + "APP_SIZE_VALUE INTEGER DEFAULT 0, "
                    + "APP_LAST_MODI TEXT, "
                    + "APP_LAST_MODI_VALUE INTEGER DEFAULT 0, "
                    + "APP_APK_PATH TEXT, "
                    + "APP_TYPE INTEGER DEFAULT 1, "
                    + "APP_IS_UNINSTALL INTEGER DEFAULT 0, "
                    + "APP_UPDATE_TYPE INTEGER DEFAULT 0, "
                    + "IS_CLEAN_WHITE INTEGER DEFAULT 0, "
                    + "APP_IS_INTERCEPT_NOTIFICATION INTEGER DEFAULT 0, "
                    + "APP_IS_RECOMMENDED_LOCK INTEGER DEFAULT 0, "
                    + "APP_IS_LOCKED INTEGER DEFAULT 0)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Builds only the helper. The database file is created or opened on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // A null projection returns all columns. A null selection returns every row.
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Lets CursorAdapters built with autoRequery follow later writes.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // A directory MIME type, since every uri stands for the whole table.
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLiteDatabase.insert returns -1 on failure. That gives null here, and observers are not
        // notified.
        if (id < 0) {
            return null;
        }
        // Wakes every cursor whose notification uri is CONTENT_URI, whichever uri the caller used.
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Sends no notification when the selection matched nothing, so observers don't requery for
        // a no-op.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Notifies under the same rule as delete: only when at least one row changed.
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }
}
