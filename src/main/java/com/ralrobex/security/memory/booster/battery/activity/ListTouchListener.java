package com.ralrobex.security.memory.booster.battery.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

/**
 * Touching the ignore list (AppsStatusManagerActivity) or the notification cleaner's app list
 * (NotificationCleanerBlackListActivity) hides the keyboard; the touch still reaches the list.
 */
final class ListTouchListener implements View.OnTouchListener {
    final Activity activity;

    ListTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MemoryUtils.hideKeyboard(activity);
        return false;
    }
}
