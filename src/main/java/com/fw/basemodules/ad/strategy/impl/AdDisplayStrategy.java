/*
 * Turns a strategy trigger into an ad load whose result is shown as a push notification.
 * onTriggered goes on only while the screen is on and a matching event is found; it then builds a
 * PushInfo, registers an AdListener2 with the shared AdLoader under key 101 and asks the loader to
 * load the push config's request. The loaded, cached and failed callbacks each start an
 * AdLoadThread, which unregisters the listener through the adLoader and listener fields. The two
 * loaded callbacks also start an AdLogThread that shows the ad and records the display. When no
 * event matches or the load fails, showCount is reset to 0.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;
import android.os.PowerManager;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.request.AdRequest;
import com.fw.basemodules.ad.request.AdRequests;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.Strategy.Event;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.model.StrategyConfigs.StrategyConfig;
import com.fw.basemodules.push.PushInfo;

import java.util.List;

public final class AdDisplayStrategy extends Callback {

    /**
     * Kept in fields so AdLoadThread can later remove this listener from this loader; each trigger
     * overwrites both.
     */
    AdLoader adLoader;
    AdListener2 listener;

    @Override
    public final void onTriggered(Strategy strategy, StrategyIntent intent) {
        Event matched = null;
        // While the screen is off, matched stays null, so no load starts and showCount is reset
        // below.
        PowerManager powerManager = (PowerManager) strategy.context.getSystemService(Context.POWER_SERVICE);
        if (powerManager.isScreenOn()) {
            List<Event> events = strategy.getPackages();
            if (events != null && events.size() > 0) {
                // the first event with action 1 supplies the placement to load
                for (Event event : events) {
                    if (event != null && event.action == 1) {
                        matched = event;
                        break;
                    }
                }
            }
        }

        if (matched != null) {
            // The matched event's data becomes the placement id, and the strategy's priority is
            // carried in the revenue field.
            PushInfo pushInfo = new PushInfo();
            pushInfo.msgType = 0;
            pushInfo.type = 3;
            pushInfo.fbPlacementId = matched.data;
            pushInfo.revenue = strategy.getPriority();
            listener = new AdListener2(strategy, pushInfo);
            adLoader = AdLoader.getInstance(strategy.context);
            // Registered before load is called so that the callbacks of this request reach the
            // listener; AdLoadThread removes it under the same key 101.
            adLoader.addListener(101, listener);
            StrategyConfig pushConfig = StrategyRegistry.getInstance().configs.getPushConfig();
            // When the registry has no push config, load is called with null.
            adLoader.load(pushConfig != null ? AdRequests.create(pushConfig, 101) : null);
        } else {
            // A showCount of 0 is the value AdLogThread checks before it shows anything.
            strategy.showCount = 0;
        }
    }

    final class AdListener2 implements AdEventListener {

        private Strategy strategy;
        private PushInfo pushInfo;

        public AdListener2(Strategy strategy, PushInfo pushInfo) {
            this.strategy = strategy;
            this.pushInfo = pushInfo;
        }

        @Override
        public final void onAdRequest(AdRequest request) {

        }

        @Override
        public final void onAdLoaded(AdResult adResult) {
            // Showing and recording run on one new thread while unregistering runs on another, so
            // the two finish in no fixed order.
            AdLogThread logThread = new AdLogThread(AdDisplayStrategy.this, strategy, adResult, pushInfo);
            logThread.start();

            AdLoadThread t = new AdLoadThread(AdDisplayStrategy.this);
            t.start();
        }

        @Override
        public final void onAdFailed() {
            AdLoadThread t = new AdLoadThread(AdDisplayStrategy.this);
            t.start();

            // A failed load starts no AdLogThread, so nothing is recorded and showCount is simply
            // zeroed.
            strategy.showCount = 0;
        }

        @Override
        public final void onAdLoadedFromCache(AdResult adResult) {
            AdLogThread logThread = new AdLogThread(AdDisplayStrategy.this, strategy, adResult, pushInfo);
            logThread.start();

            AdLoadThread t = new AdLoadThread(AdDisplayStrategy.this);
            t.start();
        }

        @Override
        public final void onAdClicked() {

        }
    }
}
