/*
 * As a Runnable it can be handed to a background thread. It first runs the load task inline to
 * refresh the apps table, then reads the rows still installed, and hands them to the monitor.
 */
package com.fw.apps;

import android.database.Cursor;

import com.ralrobex.security.memory.booster.battery.model.AppsLoadTask;
import com.ralrobex.security.memory.booster.battery.model.AppsRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The start's installed-apps scan: fills the apps table through the app's AppsLoadTask, then tells
 * AppMonitor's listeners the installed apps (APP_IS_UNINSTALL = 0) it holds.
 */
public class AppScanTask implements Runnable {

    final AppMonitor monitor;

    public AppScanTask(AppMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        // This must finish before the query below, because the query reads what this load writes.
        new AppsLoadTask(AppsRepository.getInstance(monitor.context)).run();

        List<AppBean> apps = new ArrayList<AppBean>();
        Cursor cursor = null;
        try {
            // Only the package-name column is requested, so column index 0 below is that column.
            cursor = AppDatabase.getInstance(monitor.context).query(
                    new String[]{"PACKAGE_NAME"}, "APP_IS_UNINSTALL = ?", new String[]{"0"});
            // A null cursor is handled like an empty one, so listeners are still notified, with an
            // empty list.
            while (cursor != null && cursor.moveToNext()) {
                AppBean bean = new AppBean();
                bean.packageName = cursor.getString(0);
                apps.add(bean);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Listeners are notified after the cursor is closed, on the thread that ran the task.
        monitor.notifyLoaded(apps);
    }
}
