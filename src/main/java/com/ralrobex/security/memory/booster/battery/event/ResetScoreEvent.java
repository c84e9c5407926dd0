package com.ralrobex.security.memory.booster.battery.event;

/** EventBus event: Posted when the boost or home result page closes: the home recomputes its score. */
public class ResetScoreEvent {
}
