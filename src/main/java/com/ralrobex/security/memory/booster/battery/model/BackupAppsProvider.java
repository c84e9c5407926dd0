/*
 * Keeps the backed-up APK records in a separate SQLite database and serves them through a
 * ContentProvider. The helper creates the backups table on first open. query, insert, update and
 * delete ignore the uri and act on that table with the caller's selection. Any write that changes
 * rows notifies CONTENT_URI, which every returned cursor watches.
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
 * The backed-up APKs: one row per file AppScanner wrote. The file path is column 6
 * (APP_BACKUP_PATH), where readers of the whole row look for it.
 */
public class BackupAppsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.ralrobex.security.memory.booster.battery.backupapps";
    /**
     * Every operation treats this uri as the whole table; an appended id does not narrow a query.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/backups");

    static final String TABLE = "backups";

    private DatabaseHelper helper;

    static final class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            // A file separate from apps.db, so the two tables are created and opened on their own.
            super(context, "backup_apps.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column order matters: _id is 0 and APP_BACKUP_PATH is 6. A column added before it
            // would shift the index that whole-row readers use.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "PACKAGE_NAME TEXT, "
                    + "APP_NAME TEXT, "
                    + "APP_VERSION TEXT, "
                    + "APP_SIZE_VALUE INTEGER DEFAULT 0, "
                    + "APP_BACKUP_TIME INTEGER DEFAULT 0, "
                    + "APP_BACKUP_PATH TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection,
                selectionArgs, null, null, sortOrder);
        // Open cursors are told of any later change that the provider notifies.
        cursor.setNotificationUri(getContext().getContentResolver(), CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // -1 from insert means the row was not written, so null is returned and no change is
        // notified.
        if (id < 0) {
            return null;
        }
        getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        // Notifies only when at least one row was deleted.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        // Notifies only when the update changed at least one row.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(CONTENT_URI, null);
        }
        return count;
    }
}
