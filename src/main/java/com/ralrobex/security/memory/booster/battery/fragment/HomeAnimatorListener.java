/*
 * Drives the end of the home boost animation. When the animation starts, it schedules fades that
 * swap the score ticker for the boost image and text. When it ends, it shows the boost icon and,
 * if the fragment is still attached and active, records the boost time, opens the result screen
 * for cacheSize and posts an analytics event through EventBus.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.androidanimations.library.fading_entrances.FadeInAnimator;
import com.daimajia.androidanimations.library.fading_exits.FadeOutAnimator;
import de.greenrobot.event.EventBus;
import com.fw.basemodules.event.AnalyticsEvent;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class HomeAnimatorListener extends AnimatorListenerAdapter {

    private final HomeFragment fragment;

    HomeAnimatorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        YoYo.AnimationComposer listener;

        // All three fades share a 1200 ms delay and a 200 ms duration, so the image and text fade
        // in over the same 200 ms window in which the score ticker fades out.
        listener = YoYo.with(new FadeInAnimator());
        listener.delay(1200L);
        listener.duration(200);
        listener.playOn(fragment.homeBoostImg);

        listener = YoYo.with(new FadeInAnimator());
        listener.delay(1200L);
        listener.duration(200);
        listener.playOn(fragment.boostText);

        listener = YoYo.with(new FadeOutAnimator());
        listener.delay(1200L);
        listener.duration(200);
        listener.playOn(fragment.scoreTicker);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Runs before the isAdded check, so the icon is updated even when the fragment is detached
        // or inactive.
        fragment.showBoostIcon();

        // The guard keeps getActivity non-null for the calls below, and it stops a hidden or
        // inactive fragment from opening the result screen.
        if (fragment.isAdded() && fragment.active) {
            // The boost timestamp is taken when the animation ends, not when the boost started.
            MemoryUtils.saveBoostTime(fragment.getActivity(), System.currentTimeMillis());
            MemoryUtils.showBoostResult(fragment.getActivity(), fragment.cacheSize, "PAGE_HOME", false);

            EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_complete_registration"));
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }
}
