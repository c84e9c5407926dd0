/*
 * Keeps per-strategy display counts and last display times in the "ADSTRATEGY" shared preferences,
 * along with the install time, using keys built from each strategy's key. getTimesToday compares
 * the calendar day of the last display with today, so counts start over each day.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 广告调度配置类.
 */
public final class StrategyPrefs {
    private static StrategyPrefs instance;

    private Context context;


    /**
     * The context from the first call is kept; the callers in these files pass an application
     * context.
     */
    public static StrategyPrefs getInstance(Context context) {
        if (StrategyPrefs.instance == null) {
            StrategyPrefs.instance = new StrategyPrefs(context);
        }

        return StrategyPrefs.instance;
    }

    private StrategyPrefs(Context context) {
        this.context = context;
    }

    public final SharedPreferences getPrefs() {
        // The preferences are looked up on each call rather than cached.
        return this.context.getSharedPreferences("ADSTRATEGY", Context.MODE_PRIVATE);
    }

    public static String getLastDisplayKey(Strategy strategy) {
        return "STRATEGY_LAST_DISPLAY_TIME_" + strategy.getKey();
    }

    private static String getTimesKey(Strategy strategy) {
        return "STRATEGY_TIMES_" + strategy.getKey();
    }

    public final long getLastDisplayTime(Strategy strategy) {
        return getPrefs().getLong(getLastDisplayKey(strategy), 0);
    }

    public final void setTimes(Strategy strategy, int times) {
        getPrefs().edit().putInt(getTimesKey(strategy), times).apply();
    }

    public final int getTimesToday(Strategy strategy) {
        int times = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String today = sdf.format(new Date());
        long lastDisplayTime = getLastDisplayTime(strategy);
        long lastDisplayDay = new Date(lastDisplayTime).getTime();
        // Both times are formatted as yyyyMMdd in the default time zone. Example: last shown at
        // 20:00 yesterday and checked at 09:00 today gives different strings, so the count is
        // reset.
        if (today.equals(sdf.format(new Date(lastDisplayDay)))) {
            times = getPrefs().getInt(getTimesKey(strategy), 0);
        } else {
            // Writes 0 so the next setTimes counts from a fresh day; a strategy never shown (time
            // 0) also lands here and reads 0.
            StrategyPrefs.getInstance(strategy.context).setTimes(strategy, 0);
        }

        return times;
    }

    public final void setInstallTime(long time) {
        getPrefs().edit().putLong("INSTALL_TIME", time).apply();
    }

    public final long getInstallTime() {
        // Returns 0 when never set, so the base-time delay in shouldShow is measured from time 0.
        return getPrefs().getLong("INSTALL_TIME", 0);
    }
}
