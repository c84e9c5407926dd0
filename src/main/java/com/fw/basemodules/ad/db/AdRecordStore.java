/*
 * Opens a single-table SQLite database, adrecord.db, through a private SQLiteOpenHelper and offers
 * filtered reads and deletes on its adrecord table. getInstance builds one store per process on
 * first call. The helper creates the table the first time the database is opened, and the
 * connection opens only when query or delete first runs. The store itself only reads and deletes
 * rows.
 */
package com.fw.basemodules.ad.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the clicked ads whose app install is awaited, one row per click, in a local SQLite
 * database; AppInstallReceiver reads and removes them when the app is installed.
 */
public final class AdRecordStore {

    /** One stored click: the ad's view and position, its key, the advertised package and when it was clicked. */
    public static final class AdRecord {
        public int viewId;
        public int position;
        public String adKey;
        public String pkg;
        public long clickTime;
    }

    private static AdRecordStore instance = null;

    private final SQLiteOpenHelper dbHelper;

    private AdRecordStore(final Context context) {
        // Keeps the application context, so the singleton never holds on to an Activity.
        dbHelper = new DbHelper(context.getApplicationContext());
    }

    public static AdRecordStore getInstance(final Context context) {
        // The first caller's context builds the store; contexts passed later are ignored.
        if (instance == null) {
            instance = new AdRecordStore(context);
        }
        return instance;
    }

    /** The where clause is raw SQL with no bound arguments; callers close the cursor. */
    public final Cursor query(final String where) {
        return dbHelper.getReadableDatabase().query("adrecord", null, where, null, null, null, null);
    }

    /**
     * Returns the number of rows removed; a null where removes every row of the table.
     */
    public final int delete(final String where) {
        return dbHelper.getWritableDatabase().delete("adrecord", where, null);
    }

    private static final class DbHelper extends SQLiteOpenHelper {

        DbHelper(final Context context) {
            // Database file adrecord.db at schema version 1, opened with the default cursor
            // factory.
            super(context, "adrecord.db", null, 1);
        }

        @Override
        public final void onCreate(final SQLiteDatabase db) {
            // _id autoincrements, so each click gets its own row even when pkg and ad_key repeat.
            db.execSQL("CREATE TABLE adrecord(_id INTEGER PRIMARY KEY AUTOINCREMENT, view_id INTEGER, position INTEGER, ad_key TEXT, pkg TEXT, click_time INTEGER);");
        }

        @Override
        public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        }
    }
}
