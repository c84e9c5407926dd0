/*
 * Reacts to the two ends of the finish page's intro animation. On start it makes the picture and
 * the three star views visible. On end it hands off, in order, to three static helpers on the
 * activity. The cancel and repeat callbacks do nothing.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Listener of the result page's intro (rocket, snowflake or broom with three stars). At the start
 * the pictures are shown; at the end the cleaned size is counted up, the stars spin and the rocket
 * floats.
 */
class RocketAnimListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    RocketAnimListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.activity.rocket.setVisibility(View.VISIBLE);
        this.activity.star1.setVisibility(View.VISIBLE);
        this.activity.star2.setVisibility(View.VISIBLE);
        this.activity.star3.setVisibility(View.VISIBLE);
        // Only the boost and home pages show the rocket's tail.
        if (this.activity.pageFrom.equalsIgnoreCase("PAGE_HOME") || this.activity.pageFrom.equalsIgnoreCase("PAGE_BOOST")) {
            this.activity.rocketTail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // These follow-ups begin only once the intro has finished, so the count-up and spinning
        // start after the pictures are already in place.
        BoostFinishActivity.animateCleanedInfo(this.activity);
        BoostFinishActivity.startStarRotation(this.activity);
        BoostFinishActivity.floatRocket(this.activity);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
