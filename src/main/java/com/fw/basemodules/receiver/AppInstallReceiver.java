/*
 * Handles a package-added broadcast by looking up a stored ad record for the installed package
 * name. When a record is found, it posts that record on the default EventBus as an
 * AdInstalledEvent and then deletes it. Only the first matching row is read, but the delete
 * removes every row with that package name.
 */
package com.fw.basemodules.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.fw.basemodules.ad.db.AdRecordStore;
import com.fw.basemodules.ad.event.AdInstalledEvent;

import de.greenrobot.event.EventBus;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Uri data =  intent.getData();
            if (data != null) {
                String tempdata = data.toString();
                if (tempdata.startsWith("package:")) {
                    // The data URI has the form package:com.example.app, and removing the
                    // 8-character package: prefix leaves the package name.
                    String packageName =  tempdata.substring(8);
                    AdRecordStore.AdRecord adRecord = null;
                    Cursor cursor = AdRecordStore.getInstance(context).query("pkg='" + packageName + "'");
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                adRecord = new AdRecordStore.AdRecord();
                                adRecord.viewId = cursor.getInt(cursor.getColumnIndexOrThrow("view_id"));
                                adRecord.position = cursor.getInt(cursor.getColumnIndexOrThrow("position"));
                                adRecord.adKey = cursor.getString(cursor.getColumnIndexOrThrow("ad_key"));
                                adRecord.pkg = cursor.getString(cursor.getColumnIndexOrThrow("pkg"));
                                adRecord.clickTime = cursor.getLong(cursor.getColumnIndexOrThrow("click_time"));
                            }
                        }
                        cursor.close();
                    }
                    // Nothing is posted or deleted when no row matched, so installs with no stored
                    // record are ignored.
                    if (adRecord != null) {
                        // The event is posted before the delete call removes the stored row.
                        EventBus.getDefault().post(new AdInstalledEvent(adRecord));
                        AdRecordStore.getInstance(context).delete("pkg='" + adRecord.pkg + "'");
                    }
                }
            }
        }
    }
}
