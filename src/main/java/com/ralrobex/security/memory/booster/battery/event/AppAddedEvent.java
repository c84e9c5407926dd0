package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Posted when an app was added to the device. */
public class AppAddedEvent {
}
