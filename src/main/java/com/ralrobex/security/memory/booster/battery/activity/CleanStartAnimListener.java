/*
 * Listener for the start animation. When it ends, the CleanerService is prepared and its scan task
 * launched, and the status text switches to the junk-files message. Cleaning then starts from the
 * activity's junkSize, and the UI moves to scan state 1.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.service.CleanerService;

final class CleanStartAnimListener implements Animator.AnimatorListener {
    final CleanActivity activity;
    
    CleanStartAnimListener(CleanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        CleanerService service = activity.cleanerService;
        // prepareScan runs on every animation end, before the task check and even when a task
        // already exists.
        service.prepareScan();
        // start the scan task only if none is running yet
        if (service.scanTask == null) {
            service.scanTask = service.new ScanTask();
            // ScanTask is an inner class of CleanerService, so it is created through the service
            // instance and executed with no parameters.
            service.scanTask.execute(new Void[0]);
        }
        activity.scanStatusText.setText(activity.getString(R.string.clean_junk_files));
        CleanActivity.startCleaning(activity, activity.junkSize);
        activity.setScanStateUi(1);
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
};
