package com.ralrobex.security.memory.booster.battery.anim;

import android.view.View;

import com.e.a.j;

/**
 * The Class ScaleUpAnimator.
 */
public final class ScaleUpAnimator extends com.c.a.a.a_2 {

    @Override
    public final void a(View target) {
        // Ends at 1.1, so the view stays enlarged until it is scaled back elsewhere.
        a.a(j.a(target, "scaleY", new float[]{1f, 1.1f}),
                j.a(target, "scaleX", new float[]{1f, 1.1f}));
    }
}
