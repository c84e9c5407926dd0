/*
 * Holds one inflated view with window parameters for an overlay at the top of the screen, plus a
 * main-thread Handler whose callback removes that view. hide cancels any pending message 0 and
 * removes the view only when isShown is set. The code that adds the view must therefore set
 * isShown itself, and a second hide does nothing.
 */
package com.ralrobex.security.memory.booster.battery.notification.floating;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * Floating smart-lock guide drawn over other apps at the top of the screen. The caller adds view
 * with layoutParams and sends message 0 to handler; message 0 removes it.
 */
public class LockScreenFloatView {

    public final Context context;
    public final WindowManager windowManager;
    public final View view;
    public final WindowManager.LayoutParams layoutParams;
    public final Handler handler;
    public boolean isShown;
    /**
     * 3 shows the guide for 5 s, any other mode for 10 s.
     */
    public int displayMode;

    public LockScreenFloatView(Context context) {
        // Using the application context keeps the long-lived overlay from holding an activity.
        this.context = context.getApplicationContext();
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        // The main looper keeps the removal on the UI thread, whichever thread sends message 0.
        this.handler = new Handler(Looper.getMainLooper(), new HideCallback(this));

        this.view = LayoutInflater.from(this.context).inflate(R.layout.layout_lock_screen_float, null);
        ((TextView) this.view.findViewById(R.id.title)).setText(R.string.smart_lock_notify_title);
        ((TextView) this.view.findViewById(R.id.msg)).setText(R.string.smart_lock_notify_msg);

        this.layoutParams = new WindowManager.LayoutParams();
        // The window is drawn over other apps and is not focusable, so key input keeps going to
        // the app behind it.
        this.layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        this.layoutParams.format = PixelFormat.RGBA_8888;
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        this.layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public void hide() {
        // Clearing pending message 0 first stops a delayed hide from firing after a manual one.
        handler.removeMessages(0);
        if (isShown) {
            windowManager.removeView(view);
            isShown = false;
        }
    }

    static final class HideCallback implements Handler.Callback {
        final LockScreenFloatView floatView;

        HideCallback(LockScreenFloatView floatView) {
            this.floatView = floatView;
        }

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                floatView.hide();
                return true;
            }
            // Other message codes fall through to the Handler's own handling.
            return false;
        }
    }
}
