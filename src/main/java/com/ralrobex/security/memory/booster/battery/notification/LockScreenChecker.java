/*
 * Asks KeyguardManager whether input is restricted by the keyguard, and treats that as the lock
 * screen being up.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the device's lock screen is showing.
 */
public final class LockScreenChecker {

    public static boolean isShowing(Context context) {
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return km.inKeyguardRestrictedInputMode();
    }
}
