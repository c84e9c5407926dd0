package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.model.AdError;

final class AdTrackingListener implements AdEventListener {

    final AppsManagerActivity activity;

    AdTrackingListener(AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final void onAdError(AdError err) {
    }

    @Override
    public final void onAdLoaded(AdResult res) {
        // Loaded and updated results are both passed on to showListAd. Errors, requests and
        // clicks are ignored.
        AppsManagerActivity.showListAd(activity, res);
    }

    @Override
    public final void onAdRequested() {
    }

    @Override
    public final void onAdUpdated(AdResult res) {
        AppsManagerActivity.showListAd(activity, res);
    }

    @Override
    public final void onAdClicked() {
    }
}
