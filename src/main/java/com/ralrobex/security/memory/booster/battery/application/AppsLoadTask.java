/*
 * Uploads package information for installed apps and records when an upload succeeded. It uses the
 * list given at construction, or, if that is null or empty, builds AppBeans holding only package
 * names read from the app database. The "lplt" time is written only when the list ends up
 * non-empty and AppInfoUploadTask.load returns a non-empty string.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralrobex.security.memory.booster.battery.anim.util.AppInfoUploadTask;
import com.fw.apps.AppBean;
import com.fw.apps.AppDatabase;
import com.fw.basemodules.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

final class AppsLoadTask implements Runnable {
	final List apps;
	final CleanApplication application;

	AppsLoadTask( final CleanApplication application, final List apps ) {
		this.application = application;
		this.apps = apps;
	}

	@Override
	public final void run() {
		List apps = this.apps;
		// Without a given list, read the package names from the app database
		if ( apps == null || apps.isEmpty() ) {
			Cursor cursor = null;
			try {
				// Any failure here, including a missing PACKAGE_NAME column, is printed and
				// swallowed; apps keeps whatever rows were read before it, or stays null or empty.
				cursor = AppDatabase.getInstance( this.application.getApplicationContext() ).query( null, null, null );
				if ( cursor != null && cursor.moveToFirst() ) {
					apps = new ArrayList<>();
					do {
						final AppBean appBean = new AppBean();
						appBean.packageName = cursor.getString( cursor.getColumnIndexOrThrow( "PACKAGE_NAME" ) );
						apps.add( appBean );
					}
					while ( cursor.moveToNext() );
				}
			}
			catch ( Exception ex ) {
				ex.printStackTrace();
			}
			finally {
				// Closed in finally so the cursor is released even when reading throws.
				if ( cursor != null ) {
					cursor.close();
				}
			}
		}
		if ( apps != null && !apps.isEmpty() && !TextUtils.isEmpty( (String) new AppInfoUploadTask( this.application.getApplicationContext(), apps ).load() ) ) {
			PrefsStore.getInstance( this.application.getApplicationContext() ).putLong( "lplt", System.currentTimeMillis() );
		}
	}
}
