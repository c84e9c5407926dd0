/*
 * Retries a strategy reset: when the lock screen is showing it records a display on the strategy
 * and stops, otherwise it passes the same context and strategy back to
 * CleanApplication.delayStrategyReset with the retry count lowered by one.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.content.Context;

import com.ralrobex.security.memory.booster.battery.notification.LockScreenChecker;
import com.fw.basemodules.ad.strategy.Strategy;

final class AdRetryTask implements Runnable {
	final Context context;
	/**
	 * Remaining attempts; each run hands on one fewer.
	 */
	final int retries;
	final Strategy strategy;
	final CleanApplication application;

	AdRetryTask( final CleanApplication application, final Context context, final Strategy strategy, final int retries ) {
		this.application = application;
		this.context = context;
		this.strategy = strategy;
		this.retries = retries;
	}

	@Override
	public final void run() {
		if ( LockScreenChecker.isShowing( this.context ) ) {
			this.strategy.recordDisplay();
			return;
		}
		this.application.delayStrategyReset( this.context, this.strategy, this.retries - 1 );
	}
}
