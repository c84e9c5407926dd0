/*
 * Hides the popup, then posts AfterCloseTask on the owner's handler with a 2000 ms delay, so the
 * close is reported afterwards.
 */
package com.fw.basemodules.ad.popup;

import android.view.View;

/**
 * Close button of the add-day card (mode 5): hides at once, AfterCloseTask 2 s later.
 */
final class AddDayCloseClickListener implements View.OnClickListener {
    private final FloatPopupWindow owner;

    AddDayCloseClickListener(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void onClick(View view) {
        owner.hide();
        owner.handler.postDelayed(new AfterCloseTask(owner), 2000L);
    }
}
