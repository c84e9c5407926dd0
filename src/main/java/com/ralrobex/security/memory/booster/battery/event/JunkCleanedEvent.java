package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Posted when the junk clean has finished. */
public class JunkCleanedEvent {
}
