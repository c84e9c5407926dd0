/*
 * Holds the registered strategies in a process-wide singleton and decides, for each incoming
 * event, whether a strategy may fire. shouldShow checks, in this order: the pending mark,
 * acceptance, persistence, the delay after install, the hour window, the daily limit, the display
 * interval and the trigger interval. It reads counts and times from StrategyPrefs. removeExclusive
 * then drops the global lock-screen strategy when both lock-screen strategies were chosen and the
 * device is charging.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.ad.strategy.impl.ChargeLockScreenStrategy;
import com.fw.basemodules.ad.strategy.impl.GlobalLockScreenStrategy;
import com.fw.basemodules.utils.CommonUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 策略管理器
 * <p/>
 * 管理所有的广告单元 及 对应的策略
 */
public final class StrategyManager {
    public static StrategyManager instance;

    public LinkedList strategies = new LinkedList();

    Context context;

    private StrategyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Not synchronized; the application context from the first caller is kept for the life of the
     * process.
     */
    public static StrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyManager(context);
        }
        return instance;
    }

    /**
     * 添加一个Strategy
     */
    public final void add(Strategy strategy) {
        // Duplicates are judged by equals, so a strategy added twice appears in the list once.
        if (!this.strategies.contains(strategy)) {
            this.strategies.add(strategy);
        }
    }

    /**
     * 批量添加Strategy
     */
    public final void addAll(List<Strategy> strategies) {
        for (Strategy strategy : strategies) {
            this.add(strategy);
        }
    }

    /**
     * 是否可以显示
     */
    public final boolean shouldShow(Strategy strategy, StrategyIntent intent) {
        boolean show = false;

        // A dispatch for this strategy is still pending.
        if (strategy.showCount == 1) {
            return false;
        }

        if (!strategy.accepts(intent)) {
            return false;
        }

        // prepare runs before any getter below so they read current parameters; a persistent
        // strategy returns true right after it.
        strategy.prepare();

        if (strategy.isPersistent()) {
            return true;
        }

        // isTimeRestricted acts as an enable flag: false rejects the strategy outright.
        if (!strategy.isTimeRestricted()) {
            return false;
        }

        long baseTime = strategy.getBaseTime();
        long installTime = StrategyPrefs.getInstance(this.context).getInstallTime();
        // Example: with an install time of T and a base time of 3600000 ms, nothing fires before T
        // plus one hour.
        if (System.currentTimeMillis() < installTime + baseTime) {
            return false;
        }

        int startHour = strategy.getStartHour();
        int endHour = strategy.getEndHour();

        boolean isHour = false;

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        // Example: start 9 and end 18 allow hours 9 to 17; start 22 and end 6 wrap past midnight
        // and allow 22, 23 and 0 to 5; equal hours allow the whole day.
        if (endHour > startHour) {
            if (hour >= startHour && hour < endHour) {
                isHour = true;
            }
        } else if (endHour < startHour) {
            if (hour >= startHour && hour < 24 || hour >= 0 && hour < endHour) {
                isHour = true;
            }
        } else {
            //一天24小时
            isHour = true;
        }

        if (isHour) {
            int limit = strategy.getDailyLimit();

            int times = StrategyPrefs.getInstance(this.context).getTimesToday(strategy);
            // getTimesToday resets the count to 0 on the first check of a new day.
            if (times < limit) {
                //检查时间间隔
                long lastDisplayTime = StrategyPrefs.getInstance(this.context).getLastDisplayTime(strategy);
                long interval = strategy.getIntervalMillis();
                // The last display time defaults to 0, so a strategy that was never shown passes
                // this check.
                if (System.currentTimeMillis() >= lastDisplayTime + interval) {
                    int triggerInterval = strategy.getTriggerInterval();
                    if (triggerInterval > 1) {
                        String timesKey = "TRIGGER_TIMES_" + strategy.getKey();
                        long triggerTimes = StrategyPrefs.getInstance(this.context).getPrefs().getLong(timesKey, 0);

                        // Example: an interval of 3 passes when the stored count is 0, 3, 6 and so
                        // on; any other count returns false, and so does a non-repeatable
                        // strategy.
                        if (triggerTimes % triggerInterval == 0) {
                            if (strategy.isRepeatable()) {
                                return true;
                            }
                        }

                        return false;
                    }

                    if (strategy.isRepeatable()) {
                        return true;
                    }
                }
            }
        }

        // Reached whenever a check above fails without a return of its own; show is never set to
        // true.
        return show;
    }

    /**
     * Edits the given list in place; when it holds both lock-screen types and the device is
     * charging, the global one is removed and the charge one kept.
     */
    void removeExclusive(List<Strategy> strategyList) {
        ChargeLockScreenStrategy chargeRole = null;
        GlobalLockScreenStrategy lockRole = null;
        for (int i = 0; i < strategyList.size(); i++) {
            Strategy sty = strategyList.get(i);

            if (sty instanceof ChargeLockScreenStrategy) {
                chargeRole = (ChargeLockScreenStrategy) sty;
            } else if (sty instanceof GlobalLockScreenStrategy) {
                lockRole = (GlobalLockScreenStrategy) sty;
            }
        }

        if (chargeRole != null && lockRole != null) {
            if (CommonUtils.isCharging(this.context)) {
                strategyList.remove(lockRole);
            }
        }
    }

    /**
     * Returns the first registered strategy that is an instance of the type, subclasses included,
     * or null when there is none.
     */
    public final Object getStrategy(Class type) {
        Iterator it = strategies.iterator();
        while (it.hasNext()) {
            Strategy strategy = (Strategy) it.next();

            if (type.isInstance(strategy)) {
                return strategy;
            }
        }

        return null;
    }
}
