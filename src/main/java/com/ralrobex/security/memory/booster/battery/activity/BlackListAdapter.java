package com.ralrobex.security.memory.booster.battery.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.squareup.picasso.Picasso;

/**
 * The blacklist's app rows: icon, name and the app's APP_IS_INTERCEPT_NOTIFICATION toggle
 * (checked = its notifications are taken off the bar and kept by the cleaner). A tap on the row
 * flips the toggle and writes it to the apps table; the new state is kept in the activity's map,
 * because the list's cursor is not re-read.
 */
final class BlackListAdapter extends CursorAdapter {
    final NotificationCleanerBlackListActivity activity;

    BlackListAdapter(NotificationCleanerBlackListActivity activity, Cursor cursor) {
        // With autoRequery false, the cursor is not re-run when content changes, which is why
        // toggles are kept in the map.
        super(activity, cursor, false);
        this.activity = activity;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_blacklist_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.iconView = (ImageView) view.findViewById(R.id.app_icon);
        holder.nameView = (TextView) view.findViewById(R.id.app_name);
        holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        view.setTag(holder);
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
        holder.nameView.setText(cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME")));
        // The icon's tag remembers the address it last loaded. Rebinding the same package skips a
        // new Picasso request, while a recycled row now showing another package reloads.
        if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
            Picasso.with(activity).load("pkg://" + packageName).fit().into(holder.iconView, null);
            holder.iconView.setTag("pkg://" + packageName);
        }
        // A Boolean rather than a boolean, so null can mean the package has not been toggled here
        // yet.
        Boolean intercepted = (Boolean) activity.map.get(packageName);
        if (intercepted == null) {
            // Stored as an int; only 1 counts as intercepted.
            intercepted = cursor.getInt(cursor.getColumnIndexOrThrow("APP_IS_INTERCEPT_NOTIFICATION")) == 1;
        }
        holder.checkBox.setChecked(intercepted);
        // A new listener is made on each bind and captures this binding's package and holder, so a
        // recycled row acts on the app it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state shown on the checkbox, not the cursor's value, so repeated taps
                // alternate correctly.
                boolean intercept = !holder.checkBox.isChecked();
                ContentValues values = new ContentValues();
                values.put("APP_IS_INTERCEPT_NOTIFICATION", intercept ? 1 : 0);
                // Updates every apps row whose PACKAGE_NAME matches, passed as the selection
                // argument.
                activity.getContentResolver().update(AppsProvider.CONTENT_URI, values, "PACKAGE_NAME = ?", new String[]{packageName});
                activity.map.put(packageName, intercept);
                holder.checkBox.setChecked(intercept);
            }
        });
    }

    static final class ViewHolder {
        ImageView iconView;
        TextView nameView;
        CheckBox checkBox;
    }
}
