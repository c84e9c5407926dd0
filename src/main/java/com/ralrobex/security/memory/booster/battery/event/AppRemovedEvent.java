package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Posted when an app was removed from the device. */
public class AppRemovedEvent {
}
