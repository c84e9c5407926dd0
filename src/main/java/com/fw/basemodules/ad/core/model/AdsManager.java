package com.fw.basemodules.ad.core.model;

import android.app.Application;

/**
 * The ads of the swipe panels: load() asks for them. The swipe panels' ad source is not part of
 * this build, so a load brings none and hasAd() stays false (the settings then hide the swipe row).
 */
public class AdsManager {
    private final Application application;
    private Object ad;

    public AdsManager(Application application) {
        this.application = application;
    }

    public void load() {
        ad = null;
    }

    public boolean hasAd() {
        return ad != null;
    }
}
