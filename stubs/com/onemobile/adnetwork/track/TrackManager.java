// Stand-in for the ad network tracking SDK's TrackManager (com.onemobile.adnetwork.track): the SDK is not rebuilt, init only keeps its arguments.
package com.onemobile.adnetwork.track;

import android.content.Context;

public class TrackManager {

    static Context context;
    static Object callback;

    public static void init(Context context, Object callback) {
        TrackManager.context = context.getApplicationContext();
        TrackManager.callback = callback;
    }
}
