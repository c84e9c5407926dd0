/*
 * Sets up a ConfirmDialog in one call, with title, message and both buttons, then shows it before
 * returning it. Callers therefore get a dialog already on screen and keep the reference to close
 * it later.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.view.ConfirmDialog;

/**
 * Builds and shows the app's dialogs.
 */
public class DialogFactory {

    /**
     * Shows a question with a negative and a positive button and returns the dialog; a null
     * title shows none. The listeners are expected to close it.
     */
    public static ConfirmDialog createConfirmDialog(Context context, String title, String message,
            int negativeRes, View.OnClickListener negativeListener,
            int positiveRes, View.OnClickListener positiveListener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negativeRes, negativeListener);
        dialog.setPositiveButton(positiveRes, positiveListener);
        dialog.show();
        return dialog;
    }
}
