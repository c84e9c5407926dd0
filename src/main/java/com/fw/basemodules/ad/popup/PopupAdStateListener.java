/*
 * Any event the adapter reports through onAdEvent hides the owner popup; the event kind is not
 * checked.
 */
package com.fw.basemodules.ad.popup;

import com.fw.basemodules.ad.adapters.AdAdapter;

/**
 * Listener of the ad shown in the popup: a click on the ad closes the popup.
 */
final class PopupAdStateListener implements AdAdapter.AdListener {
    private final FloatPopupWindow owner;

    PopupAdStateListener(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void onAdEvent(AdAdapter ad) {
        owner.hide();
    }
}
