/*
 * Inflates notification_guide_window, fills its text with the app's name, and prepares full-width
 * window parameters anchored to the bottom of the screen. show and refresh add and remove that
 * view through the given WindowManager. The showing flag keeps the two calls paired.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * The hint laid over the system's notification-access settings: "find this app and turn it on".
 * It is a window of its own (not a dialog of the activity), so it stays visible over the settings
 * screen; it takes no touch and no focus.
 */
public class GuideDialog {
    /**
     * True between a successful addView and the matching removeView; both methods check it, so
     * repeated calls do nothing.
     */
    public boolean showing;
    public WindowManager windowManager;
    public View view;
    public WindowManager.LayoutParams layoutParams;

    public GuideDialog(Activity activity, WindowManager windowManager) {
        this.windowManager = windowManager;
        view = LayoutInflater.from(activity).inflate(R.layout.notification_guide_window, null);
        ((TextView) view.findViewById(R.id.guide_text)).setText(activity.getString(R.string.notification_guide_window_text,
                activity.getString(R.string.app_name)));
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_TOAST makes this a window of its own rather than part of the activity, so it is not
        // hidden when another screen comes to the front.
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Not focusable and not touchable, so key presses and touches pass to the settings screen
        // beneath it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
    }

    /** Attaches the hint once. */
    public void show() {
        // The flag stops the same view from being added a second time, which WindowManager would
        // reject.
        if (!showing) {
            windowManager.addView(view, layoutParams);
            showing = true;
        }
    }

    /** Removes the hint: back from the settings screen, or when its time is up. */
    public void refresh() {
        if (showing) {
            // Removal happens only while the view is attached, because removing a view that is not
            // added would throw.
            windowManager.removeView(view);
            showing = false;
        }
    }
}
