// Stand-in for the ad network tracking SDK's TrackSettings (com.onemobile.adnetwork.track.util): sends nothing.
package com.onemobile.adnetwork.track.util;

import android.content.Context;

import java.util.Map;

public class TrackSettings {

    public static TrackSettings getInstance(Context context) {
        return new TrackSettings();
    }

    public void update(Map<String, String> trackInfo) {
    }
}
