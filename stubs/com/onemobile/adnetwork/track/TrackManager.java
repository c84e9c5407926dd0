// Stand-in for the ad network tracking SDK's TrackManager (com.onemobile.adnetwork.track): the SDK is not included, init does nothing.
package com.onemobile.adnetwork.track;

import android.content.Context;

public class TrackManager {

    public static void init(Context context, Object callback) {
    }
}
