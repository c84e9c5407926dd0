/*
 * Delayed step posted by CleanCompleteListener; it takes that listener's activity and calls
 * CleanActivity.finishClean on it.
 */
package com.ralrobex.security.memory.booster.battery.activity;

final class CleanFinishRunnable implements Runnable {
    final CleanCompleteListener owner;
    
    CleanFinishRunnable(CleanCompleteListener owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        CleanActivity.finishClean(owner.activity);
    }
}
