/*
 * Carries the junk byte count that a scan found to EventBus subscribers.
 */
package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: the junk size that a scan found, in bytes. */
public class JunkSizeEvent {
    public long junkSize;

    public JunkSizeEvent(long junkSize) {
        this.junkSize = junkSize;
    }
}
