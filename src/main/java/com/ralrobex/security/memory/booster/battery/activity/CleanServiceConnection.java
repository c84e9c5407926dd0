/*
 * Links CleanActivity to CleanerService and, once the binder arrives, picks one of four start
 * states for the junk clean screen. The choice rests on saved flags and on the service's scan
 * state. Each branch logs its choice through EventLogger, with a code from 3 down to 0. On
 * disconnect, both the service's callback to the activity and the activity's reference to the
 * service are cleared.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.service.CleanerService;

class CleanServiceConnection implements ServiceConnection {
    final CleanActivity activity;

    CleanServiceConnection(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The activity is set as the service's callback, a link that is cleared again on
        // disconnect.
        this.activity.cleanerService = ((CleanerService.CleanerBinder) service).service;
        this.activity.cleanerService.callback = this.activity;
        // A finished clean that has not yet expired goes straight to the finished view with code
        // 3, stopping the loading animation first if it has started.
        if (this.activity.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getBoolean("is_clean_complete", false) && !MemoryUtils.isCleanExpired(this.activity)) {
            if (!(this.activity.scanLoading == null || !this.activity.scanLoading.started)) {
                this.activity.scanLoading.stop();
            }
            this.activity.loadingLayout.setVisibility(View.GONE);
            this.activity.scanningLayout.setVisibility(View.GONE);
            CleanActivity.finishClean(this.activity);
            EventLogger.logJunkClean(this.activity, "3");
        } else if ((this.activity.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getBoolean("is_scan_complete", false) && MemoryUtils.getScannedJunkSize(this.activity) > 0) || this.activity.intentJunkSize > 0) {
            CleanActivity.startScanAnimation(this.activity);
            EventLogger.logJunkClean(this.activity, "2");
        } else if (!this.activity.cleanerService.isScanning()) {
            CleanActivity.playQuickScan(this.activity);
            this.activity.cleanerService.startScan();
            this.activity.setScanStateUi(0);
            EventLogger.logJunkClean(this.activity, "1");
        } else {
            // Code 0: a scan is already running, so the loading animation resumes and no new scan
            // is started.
            if (this.activity.scanLoading != null) {
                this.activity.scanLoading.start();
            }
            // The scanning icon is shown while scannedSize is zero or less. Once it is above zero,
            // that size is shown directly.
            if (!this.activity.cleanerService.isScanning() || this.activity.cleanerService.scannedSize <= 0) {
                this.activity.scanningIcon.setVisibility(View.VISIBLE);
            } else {
                CleanActivity.refreshJunkSize(this.activity, this.activity.cleanerService.scannedSize);
            }
            EventLogger.logJunkClean(this.activity, "0");
        }
    }

    /**
     * The callback is cleared before the reference is dropped, so the service stops calling into
     * this activity.
     */
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.cleanerService.callback = null;
        this.activity.cleanerService = null;
    }
}
