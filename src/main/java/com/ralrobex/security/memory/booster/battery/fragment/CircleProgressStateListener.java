/*
 * Watches the circular progress view's animation states and triggers the next step of the home
 * screen from state transitions. It compares each new state with the one seen before, so the order
 * of callbacks matters.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import at.grabner.circleprogress.AnimationState;
import at.grabner.circleprogress.AnimationStateChangedListener;

final class CircleProgressStateListener implements AnimationStateChangedListener {

    private final HomeFragment fragment;
    /**
     * Starts at IDLE, so a first IDLE callback does not count as the end of an animation.
     */
    private AnimationState lastState;

    CircleProgressStateListener(HomeFragment fragment) {
        this.fragment = fragment;
        lastState = AnimationState.IDLE;
    }

    @Override
    public void onAnimationStateChanged(AnimationState state) {
        // Returns before lastState is updated, so callbacks that arrive while the fragment is
        // detached are not recorded.
        if (!fragment.isAdded()) return;

        // Only an ANIMATING to IDLE transition plays the boost button animation. After
        // END_SPINNING_START_ANIMATING, the next state of any kind animates and labels
        // displayedScore.
        if (lastState == AnimationState.ANIMATING && state.equals(AnimationState.IDLE)) {
            fragment.playBoostButtonAnimation();
        } else if (lastState == AnimationState.END_SPINNING_START_ANIMATING) {
            fragment.animateScore(fragment.displayedScore);

            fragment.showScoreLabel(fragment.displayedScore);
        }

        lastState = state;
    }

}
