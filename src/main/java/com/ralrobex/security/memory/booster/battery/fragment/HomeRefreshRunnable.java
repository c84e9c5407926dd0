/*
 * Asks the home fragment for a refresh by calling postRefresh(true) when posted.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

final class HomeRefreshRunnable implements Runnable {

    private final HomeFragment fragment;

    HomeRefreshRunnable( HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.postRefresh(true);
    }
}
