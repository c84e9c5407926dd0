/*
 * Ad listener for the whole process, registered once through init on the interstitial slot. A
 * newly loaded result and an updated result both go through show. show hands the native ad to MIAA
 * through a static field and the rest through intent extras, then starts MIAA in a new task.
 * Errors, requests and clicks are ignored.
 */
package com.ralrobex.security.memory.booster.battery.anim.util;

import android.content.Context;
import android.content.Intent;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.FacebookAdResult;
import com.fw.basemodules.ad.model.AdError;

/**
 * Watches the interstitial slot (1) of the AdLoader singleton for the whole process. When that
 * slot delivers a Facebook native ad, which the SDK cannot show as an interstitial, the ad is shown
 * full screen by MIAA instead (style 1, flagged as coming from the interstitial slot).
 */
public final class MediaAdObserver implements AdEventListener {
    static final int INTERSTITIAL_SLOT = 1;

    private final Context context;

    private MediaAdObserver(Context context) {
        // Only the application context is kept, because the AdLoader singleton holds the observer
        // for the life of the process.
        this.context = context.getApplicationContext();
    }

    /**
     * Registers the observer; called from the Application's onCreate.
     */
    public static void init(Context context) {
        AdLoader.getInstance(context).addListener(INTERSTITIAL_SLOT, new MediaAdObserver(context));
    }

    @Override
    public void onAdError(AdError err) {
    }

    @Override
    public void onAdLoaded(AdResult res) {
        show(res);
    }

    @Override
    public void onAdRequested() {
    }

    @Override
    public void onAdUpdated(AdResult res) {
        show(res);
    }

    @Override
    public void onAdClicked() {
    }

    private void show(AdResult res) {
        // The result is cast to FacebookAdResult. Its native ad goes through a static field
        // because the ad object is not put in the intent; MIAA reads it from there.
        MIAA.nativeAd = ((FacebookAdResult) res).getNativeAd();
        Intent intent = new Intent(context, MIAA.class);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from a screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(MIAA.styleKey, 1);
        intent.putExtra(MIAA.adKeyExtra, res.getPlacementId());
        intent.putExtra(MIAA.addAdChoiceExtra, true);
        intent.putExtra(MIAA.fromItsExtra, true);
        context.startActivity(intent);
    }
}
