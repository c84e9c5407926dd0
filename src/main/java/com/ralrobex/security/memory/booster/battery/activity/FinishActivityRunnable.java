/*
 * Closes the activity held by a ShortcutAnimationListener, which posts this task with a 4000 ms
 * delay.
 */
package com.ralrobex.security.memory.booster.battery.activity;

class FinishActivityRunnable implements Runnable {
    final ShortcutAnimationListener shortcut;

    FinishActivityRunnable(ShortcutAnimationListener shortcut) {
        this.shortcut = shortcut;
    }

    public final void run() {
        this.shortcut.activity.finish();
    }
}
