package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Posted when the apps table was reloaded. */
public class AppsChangedEvent {
}
