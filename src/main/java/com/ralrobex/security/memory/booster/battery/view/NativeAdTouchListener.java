/*
 * Keeps the ad view, the native ad and a placement id, and on each touch event checks only for
 * ACTION_UP. It forwards the ad view's context and id to AdEventLogger.logAdClick.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.stats.AdEventLogger;

/**
 * Logs a click on the backup sheet's ad when the finger lifts. Returns false, so the ad's own
 * click handling still runs.
 */
public final class NativeAdTouchListener implements View.OnTouchListener {
    private final NewFileAdView adView;
    private final NativeAd nativeAd;
    private final String placementId;

    public NativeAdTouchListener(NewFileAdView adView, NativeAd nativeAd, String placementId) {
        this.adView = adView;
        this.nativeAd = nativeAd;
        this.placementId = placementId;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Every lift is logged, including one that ends a drag or a long press, and each tap is
        // logged only once because only ACTION_UP is matched.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AdEventLogger.logAdClick(adView.getContext(), nativeAd, adView.getId(), 1, placementId);
        }
        // Returning false leaves the event unconsumed, so the ad's own click handling still
        // receives it.
        return false;
    }
}
