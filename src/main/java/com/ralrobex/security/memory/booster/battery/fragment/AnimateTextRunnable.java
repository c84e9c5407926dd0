/*
 * Changes the home score text and icon in step with an 800 ms BounceIn on the score description
 * layout; the fields are package-private so that TextAnimListener can read them when the animation
 * starts.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

final class AnimateTextRunnable implements Runnable {

    final HomeFragment fragment;
    final String text;
    final int iconRes;

    AnimateTextRunnable(HomeFragment fragment, String text, int iconRes) {
        this.fragment = fragment;
        this.text = text;
        this.iconRes = iconRes;
    }

    @Override
    public void run() {
        // Only the layout bounces; the new text and icon are set by TextAnimListener at animation
        // start, so they change as the bounce begins rather than before run is called.
        YoYo.AnimationComposer listener = YoYo.with(Techniques.BounceIn);
        listener.duration(800);
        listener.withListener(new TextAnimListener(this))
                .playOn(fragment.scoreDescLayout);
    }
}
