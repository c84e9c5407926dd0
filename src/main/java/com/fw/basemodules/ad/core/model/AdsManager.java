/*
 * The constructor and load do nothing, and hasAd always returns false. So a canShow check through
 * AdController is always false.
 */
package com.fw.basemodules.ad.core.model;

import android.app.Application;

/**
 * The ads of the swipe panels. Their ad source is not part of this build, so load() brings none
 * and hasAd() is false (the settings then hide the swipe row).
 */
public class AdsManager {

    public AdsManager(Application application) {
    }

    public void load() {
    }

    public boolean hasAd() {
        return false;
    }
}
