/*
 * The constructor builds a titled-less dialog from operation_dialog and shows it before any entry
 * exists. Entries added later appear in the open dialog. container is public so callers can add
 * their own rows, and dismiss and setDismissListener pass straight through to the dialog.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * An action popup, shown as soon as it is built: a column of entries (icon + text) that the
 * caller adds one by one, to container directly or through addAction. The entries' listeners
 * close it with dismiss().
 */
public class DialogHelper {

    public final Context context;
    public final LayoutInflater inflater;
    public final ViewGroup container;
    private final Dialog dialog;

    public DialogHelper(Activity activity) {
        context = activity;
        inflater = LayoutInflater.from(activity);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, since the dialog window supplies the layout parameters when
        // setContentView runs.
        View content = inflater.inflate(R.layout.operation_dialog, null);
        container = (ViewGroup) content.findViewById(R.id.operation_container);
        dialog.setContentView(content);
        // A touch outside closes the dialog, which also fires the dismiss listener.
        dialog.setCanceledOnTouchOutside(true);
        // Shown at once, so a caller must not call show again; entries are added to the visible
        // dialog.
        dialog.show();
    }

    /** Adds an entry with the given icon and text. */
    public void addAction(int iconRes, int textRes, View.OnClickListener listener) {
        // Passing container with attachToRoot false gives the row container's layout parameters
        // without adding it; addView below adds it.
        View item = inflater.inflate(R.layout.operation_dialog_item, container, false);
        ((ImageView) item.findViewById(R.id.action_icon)).setImageResource(iconRes);
        ((TextView) item.findViewById(R.id.action_text)).setText(context.getString(textRes));
        // The listener runs alone. It must call dismiss() itself if the popup should close.
        item.setOnClickListener(listener);
        container.addView(item);
    }

    /** Told on every close: an entry, the back key or a touch outside. */
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
