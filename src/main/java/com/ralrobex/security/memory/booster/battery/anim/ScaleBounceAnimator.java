package com.ralrobex.security.memory.booster.battery.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The Class ScaleBounceAnimator.
 */
public final class ScaleBounceAnimator extends BaseViewAnimator {

    @Override
    public final void prepare(View target) {
        // Same keyframes on both axes: overshoot, dip, then settle back at 1.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleY", 1.1f, 0.8f, 1.07f, 1f),
                ObjectAnimator.ofFloat(target, "scaleX", 1.1f, 0.8f, 1.07f, 1f));
    }

}
