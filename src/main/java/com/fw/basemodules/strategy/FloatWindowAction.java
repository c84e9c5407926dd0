/*
 * Trigger action for FloatWindowStrategy that only touches preferences. When the strategy is
 * blocked and the frequency has elapsed since the float window was last closed, it deletes the
 * stored float window setting.
 */
package com.fw.basemodules.strategy;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.utils.PrefsStore;

public final class FloatWindowAction extends Callback
{
	@Override
	public void onTriggered(Strategy strategy, StrategyIntent intent)
	{
		// The cast requires a FloatWindowStrategy. This action shows nothing and leaves showCount
		// untouched.
		FloatWindowStrategy fs = (FloatWindowStrategy) strategy;
		if (strategy.isBlocked())
		{
			PrefsStore ps = PrefsStore.getInstance(strategy.context);
			long t = fs.getFrequencyMillis();
			// 上次关闭悬浮窗的时间
			long closeT = ps.getLong("DESKTOP_FLOAT_CLOSE_LASTTIME",
					0L);
			// 距离上次关闭时间大于间隔时
			if (System.currentTimeMillis() - closeT > t)
				ps.remove("DESKTOP_FLOAT_SETTING");// 删除标志
		}
	}
}
