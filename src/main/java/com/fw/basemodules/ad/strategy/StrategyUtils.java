/*
 * Helpers around the RV strategy. They find it in StrategyManager, run a lighter trigger check
 * that tests only the enable flag and the display interval, and make a weighted random pick among
 * config items whose keys match candidate strategies.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.ad.strategy.impl.RvStrategy;
import com.fw.basemodules.model.WeightConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class StrategyUtils {
    /**
     * True only when an RvStrategy is registered and its isTimeRestricted flag is set; prepare is
     * not called first.
     */
    public static boolean isEnabled(Context context) {
        RvStrategy rvStrategy = getRvStrategy(context);

        return rvStrategy != null && rvStrategy.isTimeRestricted();
    }

    public static RvStrategy getRvStrategy(Context context) {
        return (RvStrategy) StrategyManager.getInstance(context).getStrategy(RvStrategy.class);
    }

    /**
     * Unlike shouldShow, this ignores acceptance, the hour window, the daily limit and the pending
     * mark; it returns false for a null strategy.
     */
    public static boolean canTrigger(Context context, Strategy strategy) {
        boolean show = false;

        StrategyManager manager = StrategyManager.getInstance(context);

        if (strategy == null) {
            return show;
        }

        strategy.prepare();

        if (strategy.isTimeRestricted()) {
            //检查时间间隔
            long lastDisplayTime = StrategyPrefs.getInstance(manager.context).getLastDisplayTime(strategy);
            long interval = strategy.getIntervalMillis();
            // Example: last shown at T with an interval of 1800000 ms, this is true from T plus 30
            // minutes onward.
            if (System.currentTimeMillis() >= lastDisplayTime + interval) {
                show = true;
            }
        }

        return show;
    }

    /**
     * Returns null rather than an empty list when either input is empty; otherwise it returns the
     * items whose key is in the map, in source order.
     */
    static List<WeightConfig.Item> filterByKeys(List<WeightConfig.Item> source, Map<String, Strategy> map) {
        List<WeightConfig.Item> result = null;

        if (source == null || source.isEmpty() || map.isEmpty()) {
            return result;
        }

        result = new ArrayList<>();
        for (WeightConfig.Item adItem : source) {
            if (map.containsKey(adItem.key)) {
                result.add(adItem);
            }
        }

        return result;
    }

    /**
     * Returns null for a null or empty list; otherwise it returns one item's key, with a
     * probability proportional to that item's weight.
     */
    static String pickWeighted(List<WeightConfig.Item> list) {
        String value = null;

        if (list == null || list.isEmpty()) {
            return value;
        }

        int totalWeight = 0;
        for (WeightConfig.Item adItem : list) {
            totalWeight += adItem.weight;
        }

        // The weights must sum to more than zero, or nextInt throws IllegalArgumentException.
        int targetNum = new Random().nextInt(totalWeight);

        int prevWeight = 0;
        for (WeightConfig.Item adItem : list) {
            int currentWeight = prevWeight + adItem.weight;
            // Example: weights 2, 3 and 5 cover the ranges 0–1, 2–4 and 5–9 of a draw from 0 to 9,
            // so a draw of 4 picks the second item.
            if (targetNum < currentWeight && targetNum >= prevWeight) {
                value = adItem.key;
                break;
            }

            prevWeight = currentWeight;
        }

        return value;
    }
}
