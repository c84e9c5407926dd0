/*
 * The stored trigger is read once, when the dialog is built, to check the matching radio button.
 * Both buttons share one listener, which writes the choice and dismisses the dialog. width is only
 * computed here; applying it to the window is left to the caller.
 */
package com.ralrobex.security.memory.booster.battery.traffic.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;

import com.ralrobex.security.memory.booster.battery.R;
import com.fw.si.settings.SwipePrefs;

/**
 * Builds the swipe settings' "trigger method" dialog: swipe from the left edge or from the right
 * edge (SwipePrefs "se_tr": 0 left, 1 right). A choice is stored and closes the dialog. The caller
 * sizes the window (width) and shows it.
 */
public class TriggerDialogBuilder {
    public Dialog dialog;
    public int width;

    public TriggerDialogBuilder(Activity activity) {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.swipe_trigger_dialog);
        // Example: a 1080 px wide screen gives a width of 918.
        width = activity.getResources().getDisplayMetrics().widthPixels * 85 / 100;
        int method = SwipePrefs.getInstance().preferences.getInt("se_tr", 0);
        final RadioButton left = (RadioButton) dialog.findViewById(R.id.trigger_left);
        final RadioButton right = (RadioButton) dialog.findViewById(R.id.trigger_right);
        // A stored value other than 0 or 1 leaves both buttons unchecked.
        left.setChecked(method == 0);
        right.setChecked(method == 1);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any button other than left stores 1. apply writes in the background, so a read
                // made right after this already sees the new value in memory.
                SwipePrefs.getInstance().preferences.edit().putInt("se_tr", v == left ? 0 : 1).apply();
                dialog.dismiss();
            }
        };
        left.setOnClickListener(listener);
        right.setOnClickListener(listener);
    }
}
