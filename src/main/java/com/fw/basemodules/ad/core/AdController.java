/*
 * A lazily created, process-wide gate. The application argument is never stored.
 */
package com.fw.basemodules.ad.core;

import android.app.Application;

import com.fw.basemodules.ad.core.model.AdsManager;

/** Decides whether an ad-backed feature may show: only when its ads manager holds an ad. */
public final class AdController {
    private static AdController instance;

    public static synchronized AdController getInstance(Application application) {
        if (instance == null) {
            instance = new AdController();
        }
        return instance;
    }

    /** extra is unused by the settings' call (null). */
    public boolean canShow(AdsManager manager, Object extra) {
        // Defers entirely to the manager, so the answer changes whenever the manager's hasAd
        // changes.
        return manager.hasAd();
    }
}
