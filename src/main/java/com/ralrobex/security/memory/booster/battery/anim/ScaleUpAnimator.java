package com.ralrobex.security.memory.booster.battery.anim;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * The Class ScaleUpAnimator.
 */
public final class ScaleUpAnimator extends BaseViewAnimator {

    @Override
    public final void prepare(View target) {
        // Ends at 1.1, so the view stays enlarged until it is scaled back elsewhere.
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "scaleY", 1f, 1.1f),
                ObjectAnimator.ofFloat(target, "scaleX", 1f, 1.1f));
    }
}
