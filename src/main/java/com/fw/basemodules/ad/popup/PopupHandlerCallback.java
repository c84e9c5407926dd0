/*
 * Maps handler message codes to actions on the owner popup.
 */
package com.fw.basemodules.ad.popup;

import android.os.Handler;
import android.os.Message;

/**
 * Handles the popup's timers: message 0 (a floating popup's show time is over) and message 1 (a
 * popup's showDuration is over) both hide the popup.
 */
final class PopupHandlerCallback implements Handler.Callback {
    private final FloatPopupWindow owner;

    PopupHandlerCallback(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
            case 1:
                owner.hide();
                // Returning true marks the message as consumed.
                return true;
            default:
                // Other codes return false, so the Handler's own handleMessage still gets them.
                return false;
        }
    }
}
