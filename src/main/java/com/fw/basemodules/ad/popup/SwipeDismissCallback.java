/*
 * Bridges SwipeDismissTouchListener to the popup: the view and token passed to onDismiss are
 * ignored and the owner is hidden.
 */
package com.fw.basemodules.ad.popup;

import android.view.View;

/**
 * A swipe dismissed the card: the popup is hidden.
 */
final class SwipeDismissCallback implements SwipeDismissTouchListener.DismissCallbacks {
    private final FloatPopupWindow owner;

    SwipeDismissCallback(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void onDismiss(View view, Object token) {
        owner.hide();
    }
}
