/*
 * Callback interface: implementers decide how the charging notice is displayed for a strategy.
 */
package com.fw.basemodules.notifier;

import com.fw.basemodules.ad.strategy.Strategy;

/**
 * Shows the charging notice for a triggered ChargingNotifyStrategy.
 */
public interface ChargingNotifier {
    void show(Strategy strategy);
}
