package com.fw.ls.timely.settings;

import android.content.Context;

/**
 * Settings of the "timely" lock-screen module: the context it runs in and whether it is on.
 */
public class TimelySettings {

    public static Context context;
    public static boolean enabled;

    public static void init(Context context) {
        TimelySettings.context = context.getApplicationContext();
    }
}
