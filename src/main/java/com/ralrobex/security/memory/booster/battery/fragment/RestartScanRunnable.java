/*
 * Replaces the home fragment's scan task with a fresh one and starts it.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

final class RestartScanRunnable implements Runnable {

    private final HomeFragment fragment;

    RestartScanRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Cancels any running task, allowing interruption, before replacing it. A new instance is
        // needed because an AsyncTask can be executed only once.
        if (fragment.scanTask != null) {
            fragment.scanTask.cancel(true);
        }
        fragment.scanTask = fragment.new ScanProgressTask();
        fragment.scanTask.execute();
    }
}
