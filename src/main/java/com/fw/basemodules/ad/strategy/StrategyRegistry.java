package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.strategy.impl.ChargeLockScreenStrategy;
import com.fw.basemodules.model.AdArrays;
import com.fw.basemodules.source.SourceLoader;
import com.fw.basemodules.utils.AdSwitch;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class StrategyRegistry extends SourceHolder {
    public static StrategyRegistry instance;


    /**
     * Used as sets keyed by module id; the value is always 1.
     */
    public static ConcurrentHashMap idsA = new ConcurrentHashMap<>();
    public static ConcurrentHashMap idsB = new ConcurrentHashMap<>();
    public static ConcurrentHashMap idsC = new ConcurrentHashMap<>();

    static void refreshIds(Context context) {
        // Adds ids from config "11" to the three sets. This method only adds, so an id dropped
        // from the config stays in its set.
        AdArrays.Holder adArrayHolder = new AdLoader(context).getConfig("11");
        if (null != adArrayHolder) {
            List adArrayA = adArrayHolder.firstList;
            if (null != adArrayA && adArrayA.size() > 0) {
                Iterator it = adArrayA.iterator();
                while (it.hasNext()) {
                    String moduleId = (String) it.next();
                    StrategyRegistry.idsA.put(moduleId, 1);
                }
            }

            List adArrayB = adArrayHolder.secondList;
            if (null != adArrayB && adArrayB.size() > 0) {
                Iterator it = adArrayB.iterator();
                while (it.hasNext()) {
                    String moduleId = (String) it.next();
                    StrategyRegistry.idsB.put(moduleId, 1);
                }
            }

            List adArrayC = adArrayHolder.thirdList;
            if (null != adArrayC && adArrayC.size() > 0) {
                Iterator it = adArrayC.iterator();
                while (it.hasNext()) {
                    String moduleId = (String) it.next();
                    StrategyRegistry.idsC.put(moduleId, 1);
                }
            }
        }

        ChargeLockScreenStrategy chargeLockScreenStrategy = (ChargeLockScreenStrategy)
                StrategyManager.getInstance(context).getStrategy(ChargeLockScreenStrategy.class);
        if (null != chargeLockScreenStrategy) {
            // prepare() runs first so config reflects the current settings.
            chargeLockScreenStrategy.prepare();
            // AdSwitch follows the charge lock screen config's enabled flag and becomes false when
            // the config or its data is missing. It is left unchanged when no
            // ChargeLockScreenStrategy is registered.
            boolean ad = chargeLockScreenStrategy.config != null && chargeLockScreenStrategy.config.data != null
                    ? chargeLockScreenStrategy.config.data.enabled : false;
            AdSwitch.setEnabled(ad);
        }
    }

    static void notifySources(StrategyRegistry registry, boolean reverse, String referrer) {
        ConfigSource source = registry.source;
        if (source != null) {
            // reverse selects reload() over load(), matching the branch RefreshTask took.
            List ttList = source.getByType(referrer);
            if (ttList.size() > 0) {
                if (reverse) {
                    for (Iterator<SourceLoader> it1 = ttList.iterator(); it1.hasNext(); ) {
                        ((SourceLoader) it1.next()).reload();
                    }
                } else {
                    for (Iterator<SourceLoader> it1 = ttList.iterator(); it1.hasNext(); ) {
                        ((SourceLoader) it1.next()).load();
                    }
                }
            }
        }
    }

    public static StrategyRegistry getInstance() {
        if (instance == null)
            instance = new StrategyRegistry();
        return instance;
    }

    private StrategyRegistry() {

    }
}
