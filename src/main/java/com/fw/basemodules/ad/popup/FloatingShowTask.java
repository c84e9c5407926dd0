/*
 * Restarts the hide timer: a pending message 0 is dropped first, so repeated shows leave one timer
 * counting from the latest show.
 */
package com.fw.basemodules.ad.popup;

/**
 * Posted right after a floating popup is shown: schedules message 0, which hides it once its
 * showDuration is over.
 */
final class FloatingShowTask implements Runnable {
    private final FloatPopupWindow owner;

    FloatingShowTask(FloatPopupWindow window) {
        owner = window;
    }

    @Override
    public final void run() {
        owner.handler.removeMessages(0);
        // showDuration is a delay in milliseconds, e.g. 5000 hides the popup after five seconds.
        owner.handler.sendEmptyMessageDelayed(0, owner.showDuration);
    }
}
