package com.ralrobex.security.memory.booster.battery.fragment;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.fw.basemodules.events.EventMessage;

/**
 * Reacts to the end of the boost animation. Its first callback starts the follow-up animations and
 * its second records the boost.
 */
final class HomeAnimatorListener implements com.e.a.a_2.a_3 {

    private final HomeFragment fragment;

    HomeAnimatorListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.e.a.a_2 animation) {
        com.c.a.a.c_2.a_2 listener;

        // All three views get the same settings (1200 and 200), so they move in step.
        listener = com.c.a.a.c_2.a(new com.c.a.a.c.a_2());
        listener.d = 1200L;
        listener.c = 200;
        listener.a(fragment.homeBoostImg);

        listener = com.c.a.a.c_2.a(new com.c.a.a.c.a_2());
        listener.d = 1200L;
        listener.c = 200;
        listener.a(fragment.boostText);

        listener = com.c.a.a.c_2.a(new com.c.a.a.d.a_2());
        listener.d = 1200L;
        listener.c = 200;
        listener.a(fragment.scoreTicker);
    }

    @Override
    public void b(com.e.a.a_2 animation) {
        // Runs even when the fragment is detached, so it must not rely on the activity.
        fragment.onBoostAnimationEnd();

        // getActivity() returns null once the fragment is detached. The saved time, tracking and
        // event are therefore skipped unless it is attached and active.
        if (fragment.isAdded() && fragment.active) {
            MemoryUtils.saveLastBoostTime(fragment.getActivity(), System.currentTimeMillis());
            MemoryUtils.trackPageVisit(fragment.getActivity(), fragment.cacheSize, "PAGE_HOME", false);

            de.a.a.c_2.a().c(new EventMessage("fb_mobile_complete_registration"));
        }
    }

    @Override
    public void a() {

    }
}
