/*
 * The popup is hidden before the new time is written, and the write goes through PrefsStore with
 * the owner's context.
 */
package com.fw.basemodules.ad.popup;

import android.view.View;

import com.fw.basemodules.utils.PrefsStore;

/**
 * "Add a day" on the mode-5 card: hides the popup and moves its last show time one day ahead,
 * so the popup interval check (last_fnav_show_time) keeps the next popup away a day longer.
 */
final class AddDayClickListener implements View.OnClickListener {
    private final FloatPopupWindow owner;

    AddDayClickListener(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void onClick(View view) {
        owner.hide();
        // 24L keeps the arithmetic in long (86,400,000 ms). The stored value is now plus one day,
        // not the last show plus one day.
        PrefsStore.getInstance(owner.context).putLong("last_fnav_show_time",
                System.currentTimeMillis() + 24L * 60 * 60 * 1000);
    }
}
