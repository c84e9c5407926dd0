/*
 * Handles one tap in the per-app popup. It launches the stored package, closes the popup dialog,
 * then logs an "open" event under the apps manager's event category. The activity, package and
 * dialog are fixed when the listener is built, so each popup needs its own instance.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.view.DialogHelper;

/**
 * The popup's "open" entry: starts the app and closes the popup.
 */
final class OpenClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final String packageName;
    final DialogHelper dialog;

    OpenClickListener(AppsManagerActivity activity, String packageName, DialogHelper dialog) {
        this.activity = activity;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppBackupFiles.openApp(activity, packageName);
        dialog.dismiss();
        EventTracker.logEvent(activity, AppsManagerActivity.EVENT_CATEGORY_NAME, "open");
    }
}
