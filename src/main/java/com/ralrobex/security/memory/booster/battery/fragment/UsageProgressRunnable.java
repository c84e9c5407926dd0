/*
 * Animates a CircleProgressView from 0 to the share of total taken by used, as a percent. An int
 * animator runs from 0 to 20 over 600 ms. Each frame scales the animated value by used/total into
 * a percentage and sets it on the view. The animator is stored in the fragment's animator field,
 * replacing any earlier reference there.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import android.view.animation.OvershootInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

import at.grabner.circleprogress.CircleProgressView;

/**
 * Fills a usage gauge from empty to used/total percent over 600 ms with an overshoot. The animator
 * is kept on the fragment.
 */
final class UsageProgressRunnable implements Runnable {
    private final HomeFragment fragment;
    /**
     * Same unit as total; only their ratio matters.
     */
    private final long used;
    private final long total;
    private final CircleProgressView view;

    UsageProgressRunnable(HomeFragment fragment, long used, long total, CircleProgressView view) {
        this.fragment = fragment;
        this.used = used;
        this.total = total;
        this.view = view;
    }

    @Override
    public void run() {
        // Stored on the fragment before start, so the fragment holds the running animator.
        fragment.animator = ValueAnimator.ofInt(0, 20);
        fragment.animator.setDuration(600L);
        // The overshoot pushes the animated value past 20 near the end, so the gauge briefly goes
        // beyond its final percent and then settles.
        fragment.animator.setInterpolator(new OvershootInterpolator());
        fragment.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // The value climbs from 0 to 20, so the gauge ends at used*100/total percent; e.g.
                // 24 GB used of 64 GB at value 20 gives 37.
                int value = (int) (((Integer) animator.getAnimatedValue()).intValue() * used / 20 * 100 / total);
                view.setValue(value);
            }
        });
        fragment.animator.start();
    }
}
