/*
 * Trigger action for KillProcessStrategy. When the strategy is blocked and the frequency has
 * elapsed since process cleaning was last closed, it deletes the stored process message setting
 * and records a forced-enable time. It then asks the strategy handler to show a notification.
 */
package com.fw.basemodules.strategy;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.utils.PrefsStore;

public final class KillProcessAction extends Callback {
	@Override
	public void onTriggered(Strategy strategy, StrategyIntent intent) {
		// The cast ties this action to KillProcessStrategy; any other Strategy throws
		// ClassCastException here.
		KillProcessStrategy cs = (KillProcessStrategy) strategy;
		ModuleConfig.NotificationHandler am = AppConfigHolder.getInstance(strategy.context).getStrategyHandler();
		if (strategy.isBlocked()) {
			PrefsStore ps = PrefsStore.getInstance(strategy.context);
			// If no close time was ever stored, closeT is 0, so the elapsed time equals the
			// current clock value and the reset below runs on the first blocked trigger.
			long t = cs.getFrequencyMillis();
			// 上次关闭进程清理功能的时间
			long closeT = ps.getLong("PROCESS_FUNCTION_CLOSE_LASTTIME", 0L);
			// 距离上次关闭时间大于间隔时
			if (System.currentTimeMillis() - closeT > t) {
				ps.remove("PROCESS_MESSAGE_SETTING");// 删除标志
				ps.putLong("FORCE_ENABLE_LAST_TIME_PROCESS", System.currentTimeMillis()); // 设置时间
			}
		}
		// This runs whether or not the strategy was blocked. Without a handler, showCount is set
		// back to 0.
		if (am != null)
			am.showNotification(strategy);
		else
			strategy.showCount = 0;
	}
}
