/*
 * Broadcast receiver registered by the application with an optional intent to start; it acts on
 * the first broadcast of any kind and then unregisters.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * One-shot receiver: the first broadcast starts launchIntent, if set, and then unregisters itself.
 */
final class UserPresentReceiver extends BroadcastReceiver {
	final Intent launchIntent;
	final CleanApplication application;

	UserPresentReceiver( final CleanApplication application, final Intent launchIntent ) {
		super();
		this.application = application;
		this.launchIntent = launchIntent;
	}

	@Override
	public final void onReceive( final Context context, final Intent intent ) {
		if ( this.launchIntent != null ) {
			// Starting from the application context requires FLAG_ACTIVITY_NEW_TASK on the intent.
			this.application.startActivity( this.launchIntent );
		}
		// Unregistering runs whether or not an intent was set. The receiver must be registered on
		// this application at this point, or unregisterReceiver throws.
		this.application.unregisterReceiver( this );
	}
}
