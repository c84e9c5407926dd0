/*
 * Keeps the app table behind AppsProvider in step with package installs and removals. On
 * PACKAGE_ADDED it loads an AppBean and branches on how many rows match the package. With one row
 * it updates that row, with several it collapses them into one new row keeping the clean-white and
 * intercept flags, and with none it inserts a fresh row; it then posts AppAddedEvent. On
 * PACKAGE_REMOVED it marks the row uninstalled and posts AppRemovedEvent, and on API 18 and later
 * also purges the package's cached and stored notifications. Exceptions from either branch are
 * swallowed.
 */
package com.ralrobex.security.memory.booster.battery.appsmanager;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.ralrobex.security.memory.booster.battery.event.AppRemovedEvent;
import com.ralrobex.security.memory.booster.battery.event.AppAddedEvent;
import com.ralrobex.security.memory.booster.battery.bean.AppBean;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationMonitorService;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationProvider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UninstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive( final Context context, final Intent intent ) {
		// Actions are compared case-insensitively, and the intent must carry data holding the
		// package URI.
		if ( intent != null && ("android.intent.action.PACKAGE_ADDED".equalsIgnoreCase( intent.getAction() ) || "android.intent.action.PACKAGE_REMOVED".equalsIgnoreCase( intent.getAction() )) && intent.getData() != null ) {
			final String dataString = intent.getData().toString();
			if ( dataString.startsWith( "package:" ) ) {
				// "package:" is 8 characters, so "package:com.example.app" yields
				// "com.example.app".
				final String packageName = dataString.substring( 8 );
				// True when packageName is a suffix of "com.fw.appshare", such as that full name
				// or "appshare", and such packages are skipped.
				if ( !"com.fw.appshare".endsWith( packageName ) ) {
					try {
						if ( "android.intent.action.PACKAGE_ADDED".equalsIgnoreCase( intent.getAction() ) ) {
							// A null AppBean means nothing is written and no event is posted.
							final AppBean appBean = AppBackupFiles.getAppBean( context, packageName );
							if ( appBean != null ) {
								final Cursor cursor = context.getContentResolver().query( AppsProvider.CONTENT_URI, null, "PACKAGE_NAME=?", new String[] { packageName }, null );
								// With exactly one row, only install details are refreshed, the
								// uninstall flag is cleared and update type set to 1; name, type
								// and user flags stay as stored.
								if ( cursor != null && cursor.getCount() == 1 ) {
									final ContentValues contentValues = new ContentValues();
									contentValues.put( "APP_VERSION", appBean.version );
									contentValues.put( "APP_SIZE", appBean.sizeText );
									contentValues.put( "APP_LAST_MODI_VALUE", appBean.lastModiValue );
									contentValues.put( "APP_LAST_MODI", appBean.lastModiText );
									contentValues.put( "APP_SIZE_VALUE", appBean.size );
									contentValues.put( "APP_APK_PATH", appBean.apkPath );
									contentValues.put( "APP_IS_UNINSTALL", Integer.valueOf( 0 ) );
									contentValues.put( "APP_UPDATE_TYPE", Integer.valueOf( 1 ) );
									context.getContentResolver().update( AppsProvider.CONTENT_URI, contentValues, "PACKAGE_NAME=?", new String[] { packageName } );
								}
								else if ( cursor != null && cursor.getCount() > 1 ) {
									// Duplicate rows: keep the user's settings and replace them with a single row
									cursor.moveToFirst();
									final int cleanWhite = cursor.getInt( cursor.getColumnIndex( "IS_CLEAN_WHITE" ) );
									final int interceptNotification = cursor.getInt( cursor.getColumnIndex( "APP_IS_INTERCEPT_NOTIFICATION" ) );
									// The flags must be read before this delete, since it removes
									// every matching row; the insert below then leaves exactly
									// one.
									context.getContentResolver().delete( AppsProvider.CONTENT_URI, "PACKAGE_NAME=?", new String[] { packageName } );
									final ContentValues contentValues = new ContentValues();
									contentValues.put( "APP_NAME", appBean.name );
									contentValues.put( "PACKAGE_NAME", appBean.packageName );
									contentValues.put( "APP_VERSION", appBean.version );
									contentValues.put( "APP_SIZE", appBean.sizeText );
									contentValues.put( "APP_LAST_MODI_VALUE", appBean.lastModiValue );
									contentValues.put( "APP_LAST_MODI", appBean.lastModiText );
									contentValues.put( "APP_SIZE_VALUE", appBean.size );
									contentValues.put( "APP_APK_PATH", appBean.apkPath );
									contentValues.put( "APP_TYPE", appBean.type );
									contentValues.put( "APP_IS_UNINSTALL", Integer.valueOf( 0 ) );
									contentValues.put( "IS_CLEAN_WHITE", Integer.valueOf( cleanWhite ) );
									contentValues.put( "APP_UPDATE_TYPE", Integer.valueOf( 1 ) );
									contentValues.put( "APP_IS_INTERCEPT_NOTIFICATION", Integer.valueOf( interceptNotification ) );
									context.getContentResolver().insert( AppsProvider.CONTENT_URI, contentValues );
								}
								else {
									// Reached with no matching row or a null cursor: the new row
									// has update type 0, clean-white off, and the intercept flag
									// taken from AppBackupFiles.
									final ContentValues contentValues = new ContentValues();
									contentValues.put( "APP_NAME", appBean.name );
									contentValues.put( "PACKAGE_NAME", appBean.packageName );
									contentValues.put( "APP_VERSION", appBean.version );
									contentValues.put( "APP_SIZE", appBean.sizeText );
									contentValues.put( "APP_LAST_MODI_VALUE", appBean.lastModiValue );
									contentValues.put( "APP_LAST_MODI", appBean.lastModiText );
									contentValues.put( "APP_SIZE_VALUE", appBean.size );
									contentValues.put( "APP_APK_PATH", appBean.apkPath );
									contentValues.put( "APP_TYPE", appBean.type );
									contentValues.put( "APP_IS_UNINSTALL", Integer.valueOf( 0 ) );
									contentValues.put( "IS_CLEAN_WHITE", Integer.valueOf( 0 ) );
									contentValues.put( "APP_UPDATE_TYPE", Integer.valueOf( 0 ) );
									contentValues.put( "APP_IS_INTERCEPT_NOTIFICATION", Integer.valueOf( AppBackupFiles.isInterceptingNotifications( context, appBean.packageName ) ? 1 : 0 ) );
									context.getContentResolver().insert( AppsProvider.CONTENT_URI, contentValues );
								}
								if ( cursor != null ) {
									cursor.close();
								}
								// Posted after whichever of the three writes ran.
								EventBus.getDefault().post( new AppAddedEvent() );
							}
						}
						else if ( "android.intent.action.PACKAGE_REMOVED".equalsIgnoreCase( intent.getAction() ) ) {
							final ContentValues contentValues = new ContentValues();
							// The row is flagged rather than deleted, so a later reinstall finds
							// one row and keeps its clean-white and intercept settings.
							contentValues.put( "APP_IS_UNINSTALL", Integer.valueOf( 1 ) );
							context.getContentResolver().update( AppsProvider.CONTENT_URI, contentValues, "PACKAGE_NAME=?", new String[] { packageName } );
							EventBus.getDefault().post( new AppRemovedEvent() );
							// Notification cleanup runs only from API 18, where
							// NotificationListenerService and StatusBarNotification.getPackageName
							// exist.
							if ( Build.VERSION.SDK_INT >= 18 ) {
								removeNotificationsForPackage( packageName );
								try {
									// Its own try lets a provider failure be printed while the
									// access refresh below still runs.
									context.getContentResolver().delete( NotificationProvider.CONTENT_URI, "pkg = ?", new String[] { packageName } );
								}
								catch ( Exception ex ) {
									ex.printStackTrace();
								}
								NotificationAccessChecker.refresh( context );
							}
						}
					}
					catch ( Exception ignored ) {}
				}
			}
		}
	}

	/**
	 * Drops the cached notifications that the removed package posted.
	 */
	private static void removeNotificationsForPackage( final String packageName ) {
		// Keys are collected first and removed after the loop, since removing while iterating the
		// entry set of a standard map throws ConcurrentModificationException.
		final List<String> list = new ArrayList<String>();
		// Nothing to do for an absent or empty map, or an empty package name.
		if ( NotificationMonitorService.notificationMap == null || NotificationMonitorService.notificationMap.isEmpty() ) {
			return;
		}
		if ( TextUtils.isEmpty( packageName ) ) {
			return;
		}
		for ( final Map.Entry<String, StatusBarNotification> entry : NotificationMonitorService.notificationMap.entrySet() ) {
			if ( entry.getValue().getPackageName().equals( packageName ) ) {
				list.add( entry.getKey() );
			}
		}
		if ( !list.isEmpty() ) {
			for ( final String key : list ) {
				NotificationMonitorService.notificationMap.remove( key );
			}
		}
	}
}
