package com.ralrobex.security.memory.booster.battery.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class HideKeyboardTouchListener implements View.OnTouchListener {
    final Activity activity;

    HideKeyboardTouchListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        MemoryUtils.hideKeyboard(activity);
        // Returns false so the touch is not consumed and still reaches the view's own handling.
        return false;
    }
}
