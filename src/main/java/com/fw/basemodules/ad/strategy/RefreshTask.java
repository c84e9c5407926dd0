/*
 * Reloads the ad configs for the selected referrer. It calls StrategyRegistry.refreshIds, picks a
 * referrer with ReferrerSelector, runs each config loader with its own code, and passes the
 * reverse flag and referrer to StrategyRegistry.notifySources. After a two-second pause it calls
 * refreshIds again and posts an AdConfigEvent. The reverse flag selects reload over load for every
 * loader. The sleeps block the calling thread for two seconds, or for twelve on the load path when
 * no referrer is stored yet.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.loader.AdConfigLoader;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.LockerConfigLoader;
import com.fw.basemodules.ad.loader.LuckyConfigLoader;
import com.fw.basemodules.event.AdConfigEvent;
import com.fw.basemodules.service.AlarmConfigLoader;
import com.fw.basemodules.utils.PrefsStore;

public final class RefreshTask implements Runnable {
    final StrategyRegistry owner;
    final Context context;
    final boolean reverse;

    public RefreshTask(StrategyRegistry owner, Context context, boolean reverse) {
        this.owner = owner;
        this.context = context;
        this.reverse = reverse;
    }

    @Override
    public final void run() {
        StrategyRegistry.refreshIds(context);

        // One referrer is chosen per run and shared by all loaders and by notifySources.
        String targetReferrer = ReferrerSelector.selectReferrer(context);
        if (!reverse) {
            new LockerConfigLoader(context, targetReferrer).load("5");
            // The ad config loader runs only when an ad config id is set.
            if (!TextUtils.isEmpty(AppConfigHolder.getInstance(context).getAdConfigId()))
                new AdConfigLoader(context, targetReferrer).load();
            // When this app has no stored referrer yet, the load path pauses ten seconds before
            // the remaining loaders run; the reload path never waits.
            if (TextUtils.isEmpty(PrefsStore.getInstance(context).getReferrer()))
                try {
                    Thread.sleep(10000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            LuckyConfigLoader selLoader = new LuckyConfigLoader(context, targetReferrer);
            selLoader.load("2");
            AdLoader adLoader = new AdLoader(context, targetReferrer);
            adLoader.load("11");
            AlarmConfigLoader scLoader = new AlarmConfigLoader(context, targetReferrer);
            scLoader.load("12");
        } else {
            new LockerConfigLoader(context, targetReferrer).reload("5");
            if (!TextUtils.isEmpty(AppConfigHolder.getInstance(context).getAdConfigId()))
                new AdConfigLoader(context, targetReferrer).reload();
            LuckyConfigLoader selLoader = new LuckyConfigLoader(context, targetReferrer);
            selLoader.reload("2");
            AdLoader adLoader = new AdLoader(context, targetReferrer);
            adLoader.reload("11");
            AlarmConfigLoader scLoader = new AlarmConfigLoader(context, targetReferrer);
            scLoader.reload("12");
        }

        StrategyRegistry.notifySources(owner, reverse, targetReferrer);
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // refreshIds is called a second time, after the loaders and the two-second pause.
        StrategyRegistry.refreshIds(context);

        // Posts a new AdConfigEvent as the final step, after both refreshIds calls.
        de.a.a.c_2.a().c(new AdConfigEvent());
    }
}
