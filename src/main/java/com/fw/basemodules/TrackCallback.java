/*
 * The constructor keeps no reference to the holder it is given, so an instance carries no state.
 */
package com.fw.basemodules;

/**
 * The module's handle given to the ad network's tracking SDK at start. The SDK is a stand-in here
 * and asks nothing of it.
 */
public final class TrackCallback {
    public TrackCallback(AppConfigHolder holder) {
    }
}
