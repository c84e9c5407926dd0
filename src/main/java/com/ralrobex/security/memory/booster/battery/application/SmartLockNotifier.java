/*
 * Shows the smart-lock guide when the base module asks. If PrefsTimes reports a recent showing, it
 * zeroes the strategy's showCount and returns without posting. Otherwise it posts a custom-layout
 * notification with id 116 and logs it to EventLogger and Analytics. It then tries to attach a
 * floating guide view and finally records the display on the strategy. Tapping the notification
 * broadcasts the open_smart_lock action to NotificationBroadcastReceiver; dismissing it fires the
 * delete intent built for the same id.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.ralrobex.security.memory.booster.battery.notification.BoostNotification;
import com.ralrobex.security.memory.booster.battery.notification.NotificationBroadcastReceiver;
import com.ralrobex.security.memory.booster.battery.notification.floating.LockScreenFloatView;
import com.fw.basemodules.callback.ShowCallback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.utils.PrefsTimes;

final class SmartLockNotifier implements ShowCallback {
	final CleanApplication application;

	SmartLockNotifier( final CleanApplication application ) {
		this.application = application;
	}

	@Override
	public final void showSmartLockNotice( final Strategy strategy ) {
		if ( PrefsTimes.wasShownRecently( this.application.getApplicationContext() ) ) {
			strategy.showCount = 0;
			return;
		}

		// The application itself serves as the Context for building and posting the notification.
		final Context mContext = this.application;
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder( mContext );
		mBuilder.setSmallIcon( R.drawable.ic_notification_small );
		mBuilder.setAutoCancel( true );
		final RemoteViews mRemoteViews = new RemoteViews( mContext.getPackageName(), R.layout.notify_layout_smart_lock );
		mRemoteViews.setTextViewText( R.id.title, mContext.getString( R.string.smart_lock_notify_title ) );
		mRemoteViews.setTextViewText( R.id.msg, mContext.getString( R.string.smart_lock_notify_msg ) );
		mRemoteViews.setImageViewResource( R.id.icon_big, R.drawable.ic_notify_smart_lock );
		mRemoteViews.setImageViewResource( R.id.icon_right, R.drawable.ic_notify_smart_lock_right );
		mBuilder.setContent( mRemoteViews );
		final Intent mIntent = new Intent( mContext, NotificationBroadcastReceiver.class );
		mIntent.setAction( "open_smart_lock" );
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts, updating
		// its extras instead of creating new ones.
		mBuilder.setContentIntent( PendingIntent.getBroadcast( mContext, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT ) );
		mBuilder.setDeleteIntent( BoostNotification.buildDeleteIntent( mContext, 116 ) );
		final Notification mNotification = mBuilder.build();
		// OR-ing keeps flags the builder already set, such as auto-cancel.
		mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		// The priority field exists from API 16; earlier versions keep the default priority.
		if ( Build.VERSION.SDK_INT >= 16 ) {
			mNotification.priority = Notification.PRIORITY_MAX;
		}
		((NotificationManager) mContext.getSystemService( Context.NOTIFICATION_SERVICE )).notify( 116, mNotification );
		EventLogger.logNotificationShow( mContext, "smart_lock_notice", "116" );
		Analytics.getInstance( mContext ).logEvent( "lockscreen_guide", "notification", "show" );

		// Also show the floating guide once; failures to attach the view are ignored
		final LockScreenFloatView lockScreenFloatView = new LockScreenFloatView( CleanApplication.appContext );
		try {
			if ( !lockScreenFloatView.isShown ) {
				// addView can throw, for example when the app may not draw overlays; the catch
				// below drops such failures so the display is still recorded.
				lockScreenFloatView.windowManager.addView( lockScreenFloatView.view, lockScreenFloatView.layoutParams );
				lockScreenFloatView.isShown = true;
				Analytics.getInstance( lockScreenFloatView.context ).logEvent( "lockscreen_guide", "notification", "show" );
				// Clears any pending message 0, then schedules it after 5 s in display mode 3 or
				// 10 s otherwise.
				lockScreenFloatView.handler.removeMessages( 0 );
				lockScreenFloatView.handler.sendEmptyMessageDelayed( 0, (lockScreenFloatView.displayMode == 3) ? 5000L : 10000L );
				EventLogger.logNotificationShow( lockScreenFloatView.context, "floating_notice", "charge" );
			}
		}
		catch ( Exception ex ) {}
		// Runs whether or not the floating view was attached.
		strategy.recordDisplay();
	}
}
