/*
 * Maps 0 to 0 and 1 to 1. At input 0.5 the rest is 0.5, whose cube is 0.125, so the output is
 * 0.875.
 */
package com.ralrobex.security.memory.booster.battery.util;

import android.view.animation.Interpolator;

/**
 * The result page's intro easing: the rocket rises fast and settles softly into place (cubic
 * ease-out, 1 - (1 - t)^3).
 */
public class RocketInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float rest = 1.0F - input;
        return 1.0F - rest * rest * rest;
    }
}
