/*
 * Click listener built for one app row of the apps manager popup; it carries the app's type, its
 * package and the popup to close.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.view.DialogHelper;

/**
 * The popup's "uninstall" entry: only a user app (type 1) is handed to the system's uninstall
 * screen, and the popup closes; for other apps the tap does nothing.
 */
final class UninstallClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final int appType;
    final String packageName;
    final DialogHelper dialog;

    UninstallClickListener(AppsManagerActivity activity, int appType, String packageName, DialogHelper dialog) {
        this.activity = activity;
        this.appType = appType;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Type 1 is a user app as AppBackupFiles.getAppBean sets it; for type 2, system apps,
        // nothing happens and the popup stays open.
        if (appType == 1) {
            // This only asks for the uninstall screen; the popup closes and the event is logged
            // whether or not the user confirms.
            AppBackupFiles.uninstallApp(activity, packageName);
            dialog.dismiss();
            EventTracker.logEvent(activity, AppsManagerActivity.EVENT_CATEGORY_NAME, "uninstall");
        }
    }
}
