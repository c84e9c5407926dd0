package com.fw.basemodules.strategy;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;

public final class AppLockAction extends Callback {
	@Override
	public void onTriggered(Strategy strategy, StrategyIntent intent) {
		// With no app lock handler registered, showCount is reset to 0. Otherwise the handler
		// shows the notice and records the display.
		if (AppConfigHolder.getInstance(strategy.context).getAppLockHandler() == null) {
			strategy.showCount = 0;
		} else {
			AppConfigHolder.getInstance(strategy.context).getAppLockHandler().showSmartLockNotice(strategy);
		}
	}
}
