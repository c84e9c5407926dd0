// Stand-in for the ad network tracking SDK's TrackSettings (com.onemobile.adnetwork.track.util): keeps the last track info, sends nothing.
package com.onemobile.adnetwork.track.util;

import android.content.Context;

import java.util.Map;

public class TrackSettings {

    private static TrackSettings instance;

    private Map<String, String> trackInfo;

    private TrackSettings() {
    }

    public static synchronized TrackSettings getInstance(Context context) {
        if (instance == null) {
            instance = new TrackSettings();
        }
        return instance;
    }

    public void update(Map<String, String> trackInfo) {
        this.trackInfo = trackInfo;
    }
}
