package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Posted when the CPU cooler's result page closes. */
public class CleanEvent {
}
