package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.model.AdError;

final class AdLoadListener implements AdEventListener {

    final AppsManagerActivity activity;

    AdLoadListener(AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final void onAdError(AdError err) {
    }

    /**
     * Loaded and updated results take the same path, and the result itself is not passed on.
     * Errors, requests and clicks are ignored.
     */
    @Override
    public final void onAdLoaded(AdResult res) {
        AppsManagerActivity.showBackupAd(activity);
    }

    @Override
    public final void onAdRequested() {
    }

    @Override
    public final void onAdUpdated(AdResult res) {
        AppsManagerActivity.showBackupAd(activity);
    }

    @Override
    public final void onAdClicked() {
    }
}
