/*
 * Strategy keyed "CleanStrategy" that reads the clean config section, matches only screen-on
 * intents and hands each trigger to a new CleanAction.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import android.content.Intent;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public final class CleanStrategy extends BaseStrategy {
	public CleanStrategy(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "CleanStrategy";
	}

	@Override
	public void prepare() {
		super.prepare();
		FullConfig fc = new FullConfigLoader(context).load();
		if (fc != null) {
			config = fc.clean;
		}
	}

	@Override
	public Callback getCallback() {
		// CleanAction casts the strategy back to CleanStrategy, so the two must stay paired.
		return new CleanAction();
	}

	@Override
	public boolean accepts(StrategyIntent intent) {
		// The constant is the receiver of equals, so a null action yields false rather than
		// throwing.
		return Intent.ACTION_SCREEN_ON.equals(intent.action);
	}
}
