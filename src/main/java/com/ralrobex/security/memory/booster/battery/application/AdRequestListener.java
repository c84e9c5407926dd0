/*
 * Gates a popup ad request before scheduling it, and acts only when the strategy is a
 * PopupNotifyStrategy. Checks run in a fixed order, and each failing check sets the strategy's
 * showCount to 0 and returns. First no popup may already be showing. Then the request counter is
 * reset when the stored request date falls on another day. Then a rate limit based on time since
 * the last request applies, and, unless StrategyUtils reports enabled, a per-strategy interval. A
 * request passing every check is posted to a new Handler as a PopupLoadTask after the strategy's
 * own delay.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.content.Context;
import android.os.Handler;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.fw.basemodules.callback.AdRequestCallback;
import com.fw.basemodules.ad.popup.AdPopupRequest;
import com.fw.basemodules.ad.popup.AdRequestCounter;
import com.fw.basemodules.ad.popup.PopupLoadTask;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyUtils;
import com.fw.basemodules.ad.strategy.impl.PopupNotifyStrategy;
import com.fw.basemodules.utils.PrefsStore;
import com.fw.basemodules.utils.ModuleUtils;

final class AdRequestListener implements AdRequestCallback {
	final CleanApplication application;

	AdRequestListener( final CleanApplication application ) {
		this.application = application;
	}

	@Override
	public final void requestAd( final Strategy strategy ) {
		if ( strategy instanceof PopupNotifyStrategy ) {
			final AdPopupRequest mAdPopupRequest = new AdPopupRequest( application.getApplicationContext(), strategy );
			if ( mAdPopupRequest.strategy == null ) {
				return;
			}
			if ( ModuleUtils.isPopupShowing( mAdPopupRequest.strategy.context ) ) {
				mAdPopupRequest.strategy.showCount = 0;
				return;
			}
			final Context mContext = mAdPopupRequest.context;
			// With no stored date the default 0 makes the interval roughly the current epoch time,
			// far above 30 minutes, so a first request passes the rate limit.
			final long lastRequestDate = PrefsStore.getInstance( mContext ).getLong( "ad_request_date", 0L );
			if ( !MemoryUtils.isSameDay( lastRequestDate, System.currentTimeMillis() ) ) {
				AdRequestCounter.resetRequestCounter( mContext );
			}
			final long mRequestInterval = System.currentTimeMillis() - lastRequestDate;
			// For example, 600000 ms (10 minutes) since the last request is blocked when 3
			// requests are recorded and allowed when 2 are.
			boolean mRequestAllowed;
			// Allowed after 30 minutes, or after 5 minutes while fewer than 3 requests were made
			if ( mRequestInterval <= 1800000L && (mRequestInterval < 300000L || PrefsStore.getInstance( mContext ).getInt( "ad_request_num" ) >= 3) ) {
				mRequestAllowed = false;
			}
			else {
				mRequestAllowed = true;
			}
			if ( !mRequestAllowed ) {
				mAdPopupRequest.strategy.showCount = 0;
				return;
			}
			checkInterval: {
				if ( StrategyUtils.isEnabled( mAdPopupRequest.strategy.context ) ) {
					break checkInterval;
				}
				final PopupNotifyStrategy mPopupNotifyStrategy = (PopupNotifyStrategy) mAdPopupRequest.strategy;
				// Defaults to 300000 ms when config or adSettings is null; otherwise
				// intervalSeconds is scaled to milliseconds, so 600 seconds gives 600000 ms.
				long interval = 300000L;
				resolveInterval: {
					if ( mPopupNotifyStrategy.config == null ) {
						break resolveInterval;
					}
					if ( mPopupNotifyStrategy.config.adSettings == null ) {
						break resolveInterval;
					}
					interval = mPopupNotifyStrategy.config.adSettings.intervalSeconds * 1000L;
				}
				if ( !ModuleUtils.isIntervalElapsed( mContext, interval ) ) {
					mAdPopupRequest.strategy.showCount = 0;
					return;
				}
			}
			// new Handler() binds to the calling thread's Looper, so requestAd must be called on a
			// thread that has one, such as the main thread.
			new Handler().postDelayed( new PopupLoadTask( mAdPopupRequest ), ((PopupNotifyStrategy) mAdPopupRequest.strategy).getDelayMillis() );
		}
	}
}
