/*
 * Reads the event forwarder from the AppConfigHolder singleton when it runs, then sends event
 * "popup_notify" with action "close" and the owner's tag.
 */
package com.fw.basemodules.ad.popup;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.callback.AnalyticsCallback;

/**
 * Runs 2 s after the user closed the popup: reports the close to the app's analytics under the
 * popup's tag.
 */
final class AfterCloseTask implements Runnable {
    private final FloatPopupWindow owner;

    AfterCloseTask(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        AnalyticsCallback eventForwarder = AppConfigHolder.getInstance(owner.context).config.eventForwarder;
        // An app that set no forwarder gets no report and no error.
        if (eventForwarder != null) {
            eventForwarder.logEvent("popup_notify", "close", owner.tag);
        }
    }
}
