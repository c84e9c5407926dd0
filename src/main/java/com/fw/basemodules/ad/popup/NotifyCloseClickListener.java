/*
 * Works like the add-day close button: the popup hides now, and a delayed AfterCloseTask on the
 * owner's handler reports the close.
 */
package com.fw.basemodules.ad.popup;

import android.view.View;

/**
 * Close button of the swipe card (mode 2): hides at once, AfterCloseTask 2 s later.
 */
final class NotifyCloseClickListener implements View.OnClickListener {
    private final FloatPopupWindow owner;

    NotifyCloseClickListener(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void onClick(View view) {
        owner.hide();
        owner.handler.postDelayed(new AfterCloseTask(owner), 2000L);
    }
}
