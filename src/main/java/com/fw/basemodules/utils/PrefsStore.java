/*
 * A lazily created, process-wide singleton around one SharedPreferences file, with typed get and
 * put calls and two fixed-key readers; every write is a single-key edit committed with apply().
 */
package com.fw.basemodules.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's key/value store (one SharedPreferences file, "fw_base_prefs"). One instance per
 * process, bound to the application context.
 */
public final class PrefsStore {
    /**
     * Set once, on the first getInstance; later calls ignore their context argument.
     */
    private static PrefsStore instance;

    public final SharedPreferences prefs;

    private PrefsStore(Context context) {
        // Taking the application context keeps the singleton from holding on to an activity.
        this.prefs = context.getApplicationContext().getSharedPreferences("fw_base_prefs", Context.MODE_PRIVATE);
    }

    /**
     * synchronized ensures that two threads racing on the first call create only one instance.
     */
    public static synchronized PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context);
        }
        return instance;
    }

    public final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public final void putString(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value; each put uses its own editor, so several puts are several
        // separate writes.
        prefs.edit().putString(key, value).apply();
    }

    public final long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public final void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** 0 when the key was never written. */
    public final int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public final void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public final boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public final void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public final void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    /** This install's referrer as stored under "REFERRER"; "" when none was stored. */
    public final String getReferrer() {
        return prefs.getString("REFERRER", "");
    }

    /** The install time stored under "IT" (ms); 0 when none was stored. */
    public final long getInstallTime() {
        return prefs.getLong("IT", 0L);
    }
}
