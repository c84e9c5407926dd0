/*
 * Renders each junk summary row of CleanActivity as a title and a size, inflated from the clean
 * list item layout.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;

import java.util.List;

class CleanListAdapter extends ArrayAdapter {
    final CleanActivity activity;
    final List items;

    /**
     * The row count comes from objects, which is handed to ArrayAdapter, but getView reads rows
     * from list. So list needs at least as many entries as objects, or get throws
     * IndexOutOfBoundsException.
     */
    CleanListAdapter(CleanActivity activity, Context context, List objects, List list) {
        super(context, 0, objects);
        this.activity = activity;
        this.items = list;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        CleanActivity.JunkSummaryItem item = (CleanActivity.JunkSummaryItem) this.items.get(position);
        // A fresh row is inflated on each call and convertView is ignored, so nothing from an
        // earlier row carries over.
        View itemView = LayoutInflater.from(this.activity).inflate(R.layout.clean_list_item, null);
        ((TextView) itemView.findViewById(R.id.clean_files_title)).setText(item.name);
        ((TextView) itemView.findViewById(R.id.clean_files_summary)).setText(item.size);
        return itemView;
    }
}
