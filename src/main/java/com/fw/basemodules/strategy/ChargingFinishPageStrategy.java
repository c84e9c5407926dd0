/*
 * Strategy for the charging-finish page that reads its settings from the chargingFinishPage config
 * section, accepts every intent and returns no callback. It overrides isRepeatable so that
 * repeating depends on the time passed since the timestamp stored in PrefsTimes.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;
import com.fw.basemodules.utils.PrefsTimes;

public class ChargingFinishPageStrategy extends BaseStrategy {
    public ChargingFinishPageStrategy(Context context) { super(context); }

    @Override
    public String getKey() {
        return "ChargingFinishPageStrategy";
    }

    @Override
    public void prepare() {
        super.prepare();
        FullConfig fc = new FullConfigLoader(context).load();
        if (fc != null) {
            config = fc.chargingFinishPage;
        }
    }

    @Override
    public Callback getCallback() {
        return null;
    }

    @Override
    public boolean accepts(StrategyIntent intent) {
        return true;
    }

    /**
     * Repeatable only once strictly more than getIntervalMillis() has passed since the stored
     * time. With last = 1,000 and period = 600,000, now = 601,000 gives 600,000 > 600,000, which
     * is false, so one more millisecond is needed. A stored time later than now makes the
     * difference negative and the result false.
     */
    @Override
    public boolean isRepeatable() {
        long last = PrefsTimes.getLastTime(context);
        long period = getIntervalMillis();
        return (System.currentTimeMillis() - last) > period;
    }
}
