/*
 * Closes the popup on a tap, then posts AfterCloseTask on the window's handler 2000 ms later. hide
 * does not cancel that runnable.
 */
package com.fw.basemodules.ad.popup;

import android.view.View;

final class PopupCloseListener implements View.OnClickListener {
    private final FloatPopupWindow owner;

    PopupCloseListener(FloatPopupWindow dialog) {
        owner = dialog;
    }

    @Override
    public final void onClick(View view) {
        owner.hide();
        owner.handler.postDelayed(new AfterCloseTask(owner), 2000L);
    }
}
