/*
 * Feeds every intercepted event to the touch listener, so it tracks the drag from ACTION_DOWN even
 * while a child handles the touch.
 */
package com.fw.basemodules.ad.popup;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Card holder that hands a horizontal drag to its SwipeDismissTouchListener even when it starts on
 * a clickable child.
 */
final class SwipeDismissLayout extends FrameLayout {
    private SwipeDismissTouchListener touchListener;

    SwipeDismissLayout(Context context) {
        super(context);
    }

    final void setSwipeDismissTouchListener(SwipeDismissTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchListener != null) {
            touchListener.onTouch(this, ev);
            // Once the drag passes the touch slop, returning true takes the gesture from the
            // child, which then receives ACTION_CANCEL.
            if (touchListener.isSwiping()) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
