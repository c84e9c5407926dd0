package com.ralrobex.security.memory.booster.battery.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Scales the boost button on press and bounces it back on release.
 */
final class ButtonTouchListener implements View.OnTouchListener {

    private final HomeFragment fragment;

    ButtonTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        com.c.a.a.c_2.a_2 listener;

        // While the score ticker is visible, presses are ignored.
        if (fragment.scoreTicker.getVisibility() == View.VISIBLE) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener = com.c.a.a.c_2.a(new com.ralrobex.security.memory.booster.battery.anim.ScaleUpAnimator());
                listener.c = 300;
                listener.a(fragment.boostButton);
                break;

            case MotionEvent.ACTION_UP:
            // A cancelled gesture also bounces back, so the button never stays enlarged.
            case MotionEvent.ACTION_CANCEL:
                listener = com.c.a.a.c_2.a(new com.ralrobex.security.memory.booster.battery.anim.ScaleBounceAnimator());
                listener.c = 350;
                listener.a(fragment.boostButton);
                break;
        }

        // Always returns false, so the button's own click handling still receives the event.
        return false;
    }

}
