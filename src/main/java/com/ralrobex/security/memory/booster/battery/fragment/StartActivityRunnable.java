package com.ralrobex.security.memory.booster.battery.fragment;

import android.content.Intent;

/**
 * Starts the given activity once the menu delay has passed.
 */
final class StartActivityRunnable implements Runnable {
    private final SideMenuFragment fragment;
    private final Class clazz;

    StartActivityRunnable(SideMenuFragment fragment, Class clazz) {
        this.fragment = fragment;
        this.clazz = clazz;
    }

    @Override
    public void run() {
        // Uses the fragment's activity at run time, not at click time; a fragment detached in the
        // meantime (the home closed or rotated) opens nothing.
        if (!fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), clazz);
        fragment.startActivity(intent);
    }
}
