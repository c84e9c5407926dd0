package com.ralrobex.security.memory.booster.battery.fragment;

/**
 * Animates the score description. The text and icon are applied by TextAnimListener, not here.
 */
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
        // The setting of 800 applies to the BounceIn on scoreDescLayout.
        com.c.a.a.c_2.a_2 listener = com.c.a.a.c_2.a(com.c.a.a.b_2.BounceIn);
        listener.c = 800;
        listener.a(new TextAnimListener(this))
                .a(fragment.scoreDescLayout);
    }
}
