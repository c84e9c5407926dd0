// Stand-in for the settings of the maker's lock-screen library (com.fw.ls.timely), which no registry serves: it keeps
// the on/off state; init, where the library would start its lock screen, starts none.
package com.fw.ls.timely.settings;

import android.content.Context;

/**
 * Settings of the "timely" lock-screen module: whether it is on.
 */
public class TimelySettings {

    public static boolean enabled;

    public static void init(Context context) {
        // The lock-screen library would start its lock screen here; the stand-in shows none.
    }
}
