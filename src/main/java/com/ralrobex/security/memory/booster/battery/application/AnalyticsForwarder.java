/*
 * Adapts the base module's analytics callback to the app's Analytics singleton, looked up from the
 * application context on every call. Both logEvent and logEventAlt forward category, action and
 * label unchanged to the same Analytics.logEvent method.
 */
package com.ralrobex.security.memory.booster.battery.application;

import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.fw.basemodules.callback.AnalyticsCallback;

final class AnalyticsForwarder implements AnalyticsCallback {
	final CleanApplication application;

	AnalyticsForwarder( final CleanApplication application ) {
		this.application = application;
	}

	@Override
	public final void logEvent( final String category, final String action, final String label ) {
		Analytics.getInstance( this.application.getApplicationContext() ).logEvent( category, action, label );
	}

	@Override
	public final void logEventAlt( final String category, final String action, final String label ) {
		Analytics.getInstance( this.application.getApplicationContext() ).logEvent( category, action, label );
	}
}
