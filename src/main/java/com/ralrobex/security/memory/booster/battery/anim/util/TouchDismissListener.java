/*
 * Touch listener that closes the ad screen whenever the finger lifts, while still letting the
 * touch reach the view.
 */
package com.ralrobex.security.memory.booster.battery.anim.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener of the full-screen ad: once the finger lifts on the ad (a click, which the ad
 * handles itself, since this returns false) the screen closes.
 */
final class TouchDismissListener implements View.OnTouchListener {
    final MIAA activity;

    TouchDismissListener(MIAA activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.finish();
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs.
        return false;
    }
}
