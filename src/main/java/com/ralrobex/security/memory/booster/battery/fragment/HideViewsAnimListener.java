/*
 * Hides the boost image and boost text once an animation started by HomeFragment.ScanProgressTask
 * finishes.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import android.view.View;

final class HideViewsAnimListener extends AnimatorListenerAdapter {

    /**
     * An inner-class instance of the scan task, whose fragment field gives access to the views.
     */
    private final HomeFragment.ScanProgressTask parent;

    HideViewsAnimListener(HomeFragment.ScanProgressTask parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Uses GONE rather than INVISIBLE, so both views also stop taking up layout space.
        parent.fragment.homeBoostImg.setVisibility(View.GONE);
        parent.fragment.boostText.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
