package com.fw.basemodules.ad.popup;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;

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
        ModuleConfig config = AppConfigHolder.getInstance(owner.context).config;
        if (config != null && config.eventForwarder != null) {
            config.eventForwarder.logEvent("popup_notify", "close", owner.tag);
        }
    }
}
