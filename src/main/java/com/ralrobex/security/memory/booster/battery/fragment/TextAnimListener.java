/*
 * Applies the text and icon carried by an AnimateTextRunnable to the score views when the bounce
 * animation starts.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class TextAnimListener extends AnimatorListenerAdapter {
    private final AnimateTextRunnable parent;

    TextAnimListener(AnimateTextRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Setting these at start rather than at end makes the new text and icon appear together
        // with the bounce.
        parent.fragment.scoreDesc.setText(parent.text);
        parent.fragment.scoreIcon.setImageResource(parent.iconRes);
    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
