/*
 * Inflates confirm_dialog with no system title and keeps the title, message and two button views.
 * Each setter fills one of them. The title hides itself when it is empty; the message never does.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * A question with two buttons (see d.DialogFactory). The buttons run their listeners only; the
 * listeners close the dialog.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeButton;
    private final TextView positiveButton;

    public ConfirmDialog(Context context) {
        super(context);
        // The no-title feature must be requested before setContentView, or the window framework
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confirm_dialog);
        titleView = (TextView) findViewById(R.id.confirm_title);
        messageView = (TextView) findViewById(R.id.confirm_message);
        negativeButton = (TextView) findViewById(R.id.confirm_negative);
        positiveButton = (TextView) findViewById(R.id.confirm_positive);
    }

    /** A null or empty title hides the title line. */
    public void setTitleText(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty message still leaves its view visible.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * Only the text and the click listener are set. A button given no listener does nothing when
     * tapped, and the dialog stays open.
     */
    public void setNegativeButton(int textRes, View.OnClickListener listener) {
        negativeButton.setText(textRes);
        negativeButton.setOnClickListener(listener);
    }

    /**
     * Same rule as the negative button: the listener alone decides whether the dialog closes.
     */
    public void setPositiveButton(int textRes, View.OnClickListener listener) {
        positiveButton.setText(textRes);
        positiveButton.setOnClickListener(listener);
    }
}
