/*
 * Runs when GlobalLockScreenStrategy triggers. If that strategy is blocked, it stores a block
 * period through PrefsTimes.blockFor. It then posts a StrategyHolder with the flag true on the
 * default EventBus and records the display.
 */
package com.fw.basemodules.ad.strategy.impl;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.events.StrategyHolder;
import com.fw.basemodules.utils.PrefsTimes;

import de.greenrobot.event.EventBus;

public final class GlobalLockScreenAction extends Callback {
    @Override
    public final void onTriggered(Strategy strategy, StrategyIntent intent) {
        // The cast relies on this callback being attached only to GlobalLockScreenStrategy, whose
        // getCallback creates it.
        GlobalLockScreenStrategy lockStrategy = (GlobalLockScreenStrategy) strategy;
        if (lockStrategy.isBlocked()) {
            int hour = 24;
            if (lockStrategy.config != null && lockStrategy.config.globalLock != null) {
                hour = lockStrategy.config.globalLock.blockHours;
            }

            // The default is 24 hours, 86400000 ms; blockHours 12 gives 12 × 3600 × 1000L =
            // 43200000 ms.
            PrefsTimes.blockFor(lockStrategy.context, hour * 3600 * 1000L);
        }

        EventBus.getDefault().post(new StrategyHolder(intent, lockStrategy, true));
        lockStrategy.recordDisplay();
    }
}
