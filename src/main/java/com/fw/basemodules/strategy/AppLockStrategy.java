/*
 * Strategy that matches screen-on intents and reads its settings from the appLock config section.
 * Each trigger goes to a new AppLockAction, which passes the strategy to the registered app lock
 * handler, or resets showCount when no handler is registered.
 */
package com.fw.basemodules.strategy;

import android.content.Context;
import android.content.Intent;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.data.config.FullConfigLoader;

public final class AppLockStrategy extends BaseStrategy {
	public AppLockStrategy(Context context) {
		super(context);
	}

	@Override
	public String getKey() {
		return "AppLockStrategy";
	}

	@Override
	public void prepare() {
		super.prepare();
		FullConfig fc = new FullConfigLoader(context).load();
		if (fc != null) {
			config = fc.appLock;
		}
	}

	@Override
	public Callback getCallback() {
		// A fresh AppLockAction is built on each call; it keeps no fields.
		return new AppLockAction();
	}

	@Override
	public boolean accepts(StrategyIntent intent) {
		// The null check comes first, so a null intent is rejected instead of dereferenced; only
		// Intent.ACTION_SCREEN_ON matches.
		return intent != null &&
				Intent.ACTION_SCREEN_ON.equals(intent.action);
	}
}
