/*
 * Opens the notification cleaner guide after the side menu's delay, tagging the intent with where
 * it came from.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import android.content.Intent;

import com.ralrobex.security.memory.booster.battery.activity.NotificationCleanerGuideActivity;

final class OpenGuideRunnable implements Runnable {
    private final SideMenuFragment fragment;

    OpenGuideRunnable(SideMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A fragment detached during the delay opens nothing.
        if (!fragment.isAdded()) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), NotificationCleanerGuideActivity.class);
        // The guide screen receives "slide_menu" under "page_from" as the source of the request.
        intent.putExtra("page_from", "slide_menu");
        fragment.startActivity(intent);
    }
}
