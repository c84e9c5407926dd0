/*
 * Gives one process-wide way to query the apps content provider. AppScanTask uses it to read
 * installed package names after the load task has filled the table.
 */
package com.fw.apps;

import android.content.Context;
import android.database.Cursor;

import com.ralrobex.security.memory.booster.battery.model.AppsProvider;

/**
 * Reads the app's apps table (model.AppsProvider) that the scan fills.
 */
public class AppDatabase {

    private static AppDatabase instance;

    private final Context context;

    private AppDatabase(Context context) {
        // Keeping the application context lets the singleton outlive whichever activity or service
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    /**
     * Passes no sort order, so rows come in the provider's order. The caller owns the returned
     * cursor and must close it. ContentResolver.query may return null.
     */
    public Cursor query(String[] projection, String selection, String[] selectionArgs) {
        return context.getContentResolver().query(AppsProvider.CONTENT_URI, projection, selection,
                selectionArgs, null);
    }
}
