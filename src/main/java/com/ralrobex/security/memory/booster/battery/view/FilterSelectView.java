/*
 * Builds a title-less dialog and inflates filter_select_view without attaching it. Each option
 * view gets a listener that carries its position in OPTION_IDS as the order index. The caller sets
 * contentView into the dialog and may size the dialog from screenWidth.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * The sort-order picker of the apps manager. The caller puts contentView into dialog and shows
 * it; a tap on an order closes the dialog and passes the order's index (0 name A-Z, 1 name Z-A,
 * 2 size small first, 3 size large first, 4 oldest first, 5 newest first) to the listener.
 */
public class FilterSelectView {

    public interface FilterSelectListener {
        void onFilterSelected(int index);
    }

    /**
     * The position in this array is the index passed to the listener, so reordering it changes
     * what each option reports.
     */
    private static final int[] OPTION_IDS = {
            R.id.filter_name_asc, R.id.filter_name_desc,
            R.id.filter_size_asc, R.id.filter_size_desc,
            R.id.filter_date_asc, R.id.filter_date_desc};

    public final Dialog dialog;
    public final View contentView;
    /**
     * Full screen width in pixels, read once when the picker is built and not updated on rotation.
     */
    public final int screenWidth;

    public FilterSelectView(Context context, final FilterSelectListener listener) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Inflated with no parent, so contentView is free for the caller to put into the dialog.
        contentView = LayoutInflater.from(context).inflate(R.layout.filter_select_view, null);
        for (int i = 0; i < OPTION_IDS.length; i++) {
            contentView.findViewById(OPTION_IDS[i]).setOnClickListener(new OptionClickListener(i, listener));
        }
    }

    final class OptionClickListener implements View.OnClickListener {
        final int index;
        final FilterSelectListener listener;

        OptionClickListener(int index, FilterSelectListener listener) {
            this.index = index;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            // The dialog closes before the listener runs, so the listener sees it already closing.
            dialog.dismiss();
            listener.onFilterSelected(index);
        }
    }
}
