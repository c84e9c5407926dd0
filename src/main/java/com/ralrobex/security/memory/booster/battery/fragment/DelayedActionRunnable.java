/*
 * Shows the junk reminder for a given byte count once a delay set by TemperatureCallback has
 * passed.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

final class DelayedActionRunnable implements Runnable {

    private final TemperatureCallback parent;
    private final long bytes;

    DelayedActionRunnable(TemperatureCallback parent, long bytes) {
        this.parent = parent;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        // Reaches the fragment through TemperatureCallback and then TemperatureCheckRunnable;
        // bytes is the scanned junk size that was checked there.
        parent.parent.fragment.showJunkReminder(bytes);
    }
}
