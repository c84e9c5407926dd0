package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Asks the home screen to close. */
public class CloseEvent {
}
