package com.ralrobex.security.memory.booster.battery.anim;

import android.view.View;

import com.e.a.j;

/**
 * The Class ScaleBounceAnimator.
 */
public final class ScaleBounceAnimator extends com.c.a.a.a_2 {

    @Override
    public final void a(View target) {
        // Same keyframes on both axes: overshoot, dip, then settle back at 1.
        a.a(j.a(target, "scaleY", new float[]{1.1f, 0.8f, 1.07f, 1f}),
                j.a(target, "scaleX", new float[]{1.1f, 0.8f, 1.07f, 1f}));
    }

}
