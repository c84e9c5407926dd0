// Stand-in for the preferences of the maker's swipe library (com.fw.si), which no registry serves: the stored switch
// and trigger method.
package com.fw.si.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The swipe feature's preferences (file "swipe_settings"): "se_sh" is its on/off switch, "se_tr"
 * the chosen trigger method. init(Context) must run before getInstance() (the swipe settings
 * screen does it).
 */
public final class SwipePrefs {
    private static SwipePrefs instance;
    private static Context appContext;

    public final SharedPreferences preferences;

    private SwipePrefs(Context context) {
        preferences = context.getSharedPreferences("swipe_settings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized SwipePrefs getInstance() {
        if (instance == null) {
            instance = new SwipePrefs(appContext);
        }
        return instance;
    }
}
