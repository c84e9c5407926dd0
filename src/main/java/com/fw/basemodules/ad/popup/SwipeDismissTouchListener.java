/*
 * Tracks one gesture at a time. ACTION_DOWN records the raw X and starts a VelocityTracker.
 * ACTION_MOVE becomes a swipe once horizontal travel passes the touch slop, then drags and fades
 * the view. ACTION_UP or ACTION_CANCEL chooses between sliding out and snapping back, then
 * recycles the tracker. isSwiping lets a parent layout take the gesture once a swipe starts.
 */
package com.fw.basemodules.ad.popup;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets the user swipe a view sideways to dismiss it: past half its width (or with a fast fling)
 * the view slides out and the callbacks' onDismiss runs; otherwise it slides back.
 */
final class SwipeDismissTouchListener implements View.OnTouchListener {
    interface DismissCallbacks {
        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;
    private float downX;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        slop = vc.getScaledTouchSlop();
        // Sixteen times the platform minimum, so on a short drag only a fast fling dismisses.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        // config_shortAnimTime, in milliseconds, times both the slide-out and the snap-back.
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    final boolean isSwiping() {
        return swiping;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                swiping = false;
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // Returns false so the down event still reaches the view's own click handling.
                return false;
            case MotionEvent.ACTION_MOVE:
                // A move with no preceding down (tracker null) is ignored.
                if (velocityTracker == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                // Only horizontal distance beyond slop starts a swipe, and once started it stays
                // on for the whole gesture, even if the finger comes back.
                if (Math.abs(deltaX) > slop) {
                    swiping = true;
                }
                if (swiping) {
                    view.setTranslationX(deltaX);
                    // Alpha falls twice as fast as the drag: on a 400 px wide view, 100 px gives
                    // 0.5 and 200 px or more gives 0. Math.max(1, width) avoids dividing by zero
                    // before layout.
                    view.setAlpha(Math.max(0f, 1f - 2f * Math.abs(deltaX) / Math.max(1, view.getWidth())));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                float moved = event.getRawX() - downX;
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                // Dismisses only on ACTION_UP after a swipe, when either the drag is past half the
                // width (over 200 px on a 400 px view) or a fling of at least minFlingVelocity
                // px/s goes the same way as the drag.
                boolean dismiss = event.getActionMasked() == MotionEvent.ACTION_UP && wasSwiping
                        && (Math.abs(moved) > view.getWidth() / 2
                        || (Math.abs(velocityX) >= minFlingVelocity && (velocityX > 0) == (moved > 0)));
                if (dismiss) {
                    // Slides one full width off to the side the finger moved.
                    final float end = moved > 0 ? view.getWidth() : -view.getWidth();
                    view.animate().translationX(end).alpha(0f).setDuration(animationTime)
                            .withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The view is reset after onDismiss, so it appears in place
                                    // and opaque if shown again.
                                    callbacks.onDismiss(view, token);
                                    view.setTranslationX(0f);
                                    view.setAlpha(1f);
                                }
                            });
                } else if (wasSwiping) {
                    // A swipe that fell short animates back; a plain tap never moved the view, so
                    // no animation runs.
                    view.animate().translationX(0f).alpha(1f).setDuration(animationTime);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                swiping = false;
                // Returns true only when the gesture was a swipe, so a tap's ACTION_UP is left for
                // click handling.
                return wasSwiping;
            default:
                return false;
        }
    }
}
