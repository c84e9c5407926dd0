/*
 * Screen-on strategy for process cleaning that reads the killProcess config section and hands each
 * trigger to a new KillProcessAction. It also copies each result passed to onResult into a static
 * flag that other code can read.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import android.content.Intent;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public final class KillProcessStrategy extends BaseStrategy {
	
	/**
	 * Static, so every instance shares it. It starts false and holds the last bShow passed to
	 * onResult.
	 */
	public static boolean enabled = false;
	
	public KillProcessStrategy(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "KillProcessStrategy";
	}

	@Override
	public void prepare() {
		super.prepare();
		FullConfig fc = new FullConfigLoader(context).load();
		if (fc != null) {
			config = fc.killProcess;
		}
	}

	@Override
	public Callback getCallback() {
		return new KillProcessAction();
	}

	@Override
	public boolean accepts(StrategyIntent intent) {
		// A null intent is rejected first; only Intent.ACTION_SCREEN_ON matches.
		return intent != null &&
				Intent.ACTION_SCREEN_ON.equals(intent.action);
	}

	@Override
	public void onResult(boolean bShow) {
		enabled = bShow;
	}
}
