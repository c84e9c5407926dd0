package com.ralrobex.security.memory.booster.battery.notification.aggregation;

/** EventBus event: the recorded notifications changed (a new one was taken off the bar, or an app's were dropped). */
public class NotificationEvent {
}
