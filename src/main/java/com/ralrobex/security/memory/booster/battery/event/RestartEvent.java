package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Asks the home screen to restart (after the language changes). */
public class RestartEvent {
}
