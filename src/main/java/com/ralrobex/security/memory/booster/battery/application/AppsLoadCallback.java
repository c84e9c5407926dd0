/*
 * Receives the app list from AppMonitor and passes it unchanged, possibly null or empty, to
 * CleanApplication.refreshIfStale.
 */
package com.ralrobex.security.memory.booster.battery.application;

import java.util.List;

import com.fw.apps.AppMonitor;

final class AppsLoadCallback implements AppMonitor.AppsListener {
	final CleanApplication application;

	AppsLoadCallback( final CleanApplication application ) {
		this.application = application;
	}

	@Override
	public final void onAppsLoaded( final List list ) {
		this.application.refreshIfStale( list );
	}
}
