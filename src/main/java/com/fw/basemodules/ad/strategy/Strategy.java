/*
 * Base for each ad strategy. Subclasses supply the key, callback, hour window, daily limit,
 * interval and priority that StrategyManager.shouldShow and StrategyUtils.canTrigger check, and
 * prepare() runs before those getters are read. Display counts and times are kept per key in
 * StrategyPrefs, and showCount marks a dispatch that is still pending.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import java.util.List;

/**
 * 策略基类
 * <p/>
 * 所有策略及参数
 */
public abstract class Strategy {
    public Context context;

    /**
     * Set to 1 by DispatchTask and back to 0 by recordDisplay; while it is 1, shouldShow rejects
     * the strategy.
     */
    public int showCount = 0;

    public Strategy(Context context) {
        // Keeps the application context, so a strategy never holds on to the activity or service
        // that created it.
        this.context = context.getApplicationContext();
    }

    /**
     * Raises today's count by one, where getTimesToday returns 0 on a new day. It then stores the
     * current time, which the interval check and the next day comparison both read.
     */
    public void recordDisplay() {
        StrategyPrefs pre = StrategyPrefs.getInstance(this.context);
        int times = pre.getTimesToday(this);
        pre.setTimes(this, times + 1);

        StrategyPrefs.getInstance(this.context).getPrefs().edit().putLong(StrategyPrefs.getLastDisplayKey(this), System.currentTimeMillis()).apply();

        // Clears the pending mark so this strategy can be considered again.
        this.showCount = 0;
    }

    /**
     * 是否接受该事件
     */
    public abstract boolean accepts(StrategyIntent event);

    /**
     * 策略是否为持久启动
     */
    public boolean isPersistent() {
        return false;
    }

    /**
     * 获取策略key
     */
    public abstract String getKey();

    /**
     * 获取策略处理器
     */
    public abstract Callback getCallback();

    /**
     * 在判断是否触发后进行调用
     */
    public void onResult(boolean result) {

    }

    /**
     * 是否是时间限制的
     */
    public abstract boolean isTimeRestricted();

    /**
     * 是否可以重复触发
     */
    public boolean isRepeatable() {
        return true;
    }

    /**
     * 触发时间间隔
     */
    public abstract long getIntervalMillis();

    /**
     * 基准时间
     */
    public abstract long getBaseTime();

    /**
     * 开始小时
     */
    public abstract int getStartHour();

    /**
     * 结束小时
     */
    public abstract int getEndHour();

    /**
     * 每天触发次数上限
     */
    public abstract int getDailyLimit();

    public abstract List getPackages();

    /**
     * 优先级
     */
    public abstract int getPriority();

    /**
     * A value above 1 makes shouldShow allow a trigger only when the stored trigger count is a
     * multiple of it.
     */
    public int getTriggerInterval() {
        return 1;
    }

    public boolean isBlocked() {
        return false;
    }

    public abstract void prepare();

    /**
     * Event事件定义
     */
    public static final class Event {
        public int action;
        public String data;
    }
}
