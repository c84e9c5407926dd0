/*
 * Runnable that sends message 2 to the activity's handler. It then counts down CleanerService's
 * scanLatch once for each item the activity has not yet scanned, holding the latch's monitor while
 * doing so.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.service.CleanerService;

final class CleanCountdownRunnable implements Runnable {
    final CleanActivity activity;
    
    CleanCountdownRunnable(CleanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.handler.sendEmptyMessage(2);
        CleanerService service = activity.cleanerService;
        // For example, itemCount 10 and scannedItemIndex 7 give 3 countdowns; zero or a negative
        // difference gives none.
        int remaining = activity.itemCount - activity.scannedItemIndex;
        // release the latch once for every item not yet scanned
        synchronized (service.scanLatch) {
            for (int i = 0; i < remaining; i++) {
                service.scanLatch.countDown();
            }
        }
    }
}
