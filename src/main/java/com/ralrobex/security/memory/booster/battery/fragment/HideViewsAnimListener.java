package com.ralrobex.security.memory.booster.battery.fragment;

import android.view.View;

/**
 * Hides the boost image and text once the animation finishes.
 */
final class HideViewsAnimListener implements com.e.a.a_2.a_3 {

    private final HomeFragment.ScanProgressTask parent;

    HideViewsAnimListener(HomeFragment.ScanProgressTask parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.e.a.a_2 animation) {

    }

    @Override
    public void b(com.e.a.a_2 animation) {
        // GONE frees their layout space, unlike INVISIBLE.
        parent.fragment.homeBoostImg.setVisibility(View.GONE);
        parent.fragment.boostText.setVisibility(View.GONE);
    }

    @Override
    public void a() {

    }
}
