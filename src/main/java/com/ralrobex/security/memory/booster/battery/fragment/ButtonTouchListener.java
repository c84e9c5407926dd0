/*
 * Gives the boost button a press feedback animation: it scales up on ACTION_DOWN and bounces back
 * on ACTION_UP or ACTION_CANCEL. No animation plays while the score ticker is visible.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.daimajia.androidanimations.library.YoYo;

import android.view.MotionEvent;
import android.view.View;

final class ButtonTouchListener implements View.OnTouchListener {

    private final HomeFragment fragment;

    ButtonTouchListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        YoYo.AnimationComposer listener;

        // While the score ticker is showing, touches get no animation but still reach the view,
        // because false is returned here too.
        if (fragment.scoreTicker.getVisibility() == View.VISIBLE) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener = YoYo.with(new com.ralrobex.security.memory.booster.battery.anim.ScaleUpAnimator());
                listener.duration(300);
                listener.playOn(fragment.boostButton);
                break;

            case MotionEvent.ACTION_UP:
            // CANCEL shares the release animation, so a finger that slides off the button still
            // returns it from the scaled-up state.
            case MotionEvent.ACTION_CANCEL:
                listener = YoYo.with(new com.ralrobex.security.memory.booster.battery.anim.ScaleBounceAnimator());
                listener.duration(350);
                listener.playOn(fragment.boostButton);
                break;
        }

        // Returning false never consumes the event, so the button's own touch handling, such as
        // its click listener, still runs after each animation starts.
        return false;
    }

}
