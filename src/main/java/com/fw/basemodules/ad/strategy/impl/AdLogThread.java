/*
 * Each instance is started from AdDisplayStrategy's listener once for every loaded or cached ad
 * result, and it reads the strategy's showCount at the moment the thread runs, not when it was
 * created.
 */
package com.fw.basemodules.ad.strategy.impl;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.NativeAdResult;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.push.PushInfo;
import com.fw.basemodules.push.PushNotifier;

/**
 * Shows the loaded native ad as a push notification while the strategy is
 * still active, then records the display.
 */
final class AdLogThread extends Thread {
    final AdDisplayStrategy owner;
    final Strategy strategy;
    final AdResult adResult;
    final PushInfo pushInfo;

    AdLogThread(AdDisplayStrategy owner, Strategy strategy, AdResult adResult, PushInfo pushInfo) {
        super();

        this.owner = owner;
        this.strategy = strategy;
        this.adResult = adResult;
        this.pushInfo = pushInfo;
    }

    @Override
    public final void run() {
        // A showCount of 0, as set by the callbacks when a load fails, skips the notification, but
        // recordDisplay below still runs.
        if (strategy.showCount != 0) {
            if (adResult != null) {
                // Only a NativeAdResult can be shown, using the ad that peek returns from its ads
                // collection.
                if (adResult instanceof NativeAdResult) {
                    PushNotifier.show(strategy.context, this.pushInfo,
                            (NativeAd) ((NativeAdResult) adResult).ads.peek());
                }
            }
        }

        strategy.recordDisplay();
    }
}
