/*
 * Lists backups from a content provider through a CursorAdapter. Each row carries a holder that
 * caches the row's views and records its package, name and file path. onCreate wires up the list
 * and the refresh button and loads once. Each refresh swaps in a fresh cursor sorted by backup
 * time and switches between the list and the empty text. Tapping a row builds a two-action dialog
 * whose dismissal runs the same refresh, and restoreBackup hands an existing APK file to whichever
 * activity views package archives.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;
import com.ralrobex.security.memory.booster.battery.view.DialogHelper;

import java.io.File;
import java.util.Date;

/**
 * Backup history: the APKs the apps manager backed up (BackupAppsProvider), newest first. A tap
 * on a row opens a popup to restore the app from its file (the system's installer) or to delete
 * the backup; the list is read again when the popup closes and by the refresh button.
 */
public class AppsBackupHistoryActivity extends BaseActivity {

    /**
     * Passed to FileProvider.getUriForFile, which needs a provider declared under exactly this
     * authority. It throws IllegalArgumentException when the file lies outside the paths that
     * provider shares.
     */
    static final String FILE_PROVIDER_AUTHORITY = "com.ralrobex.security.memory.booster.battery.fileprovider";

    ListView listView;
    TextView emptyView;
    /**
     * Starts with no cursor; every refresh swaps one in.
     */
    HistoryAdapter adapter;
    /**
     * Also the dismiss listener of every item dialog, so the list is read again whenever a dialog
     * closes.
     */
    RefreshHelper refreshHelper;

    /**
     * Opens the system's installer for a backed-up APK; a file that is gone is reported with a
     * toast naming the app.
     */
    static void restoreBackup(AppsBackupHistoryActivity activity, String packageName, String name, String path) {
        File file = new File(path);
        // A backup whose file has been removed is reported here instead of being passed to an
        // installer that could not open it.
        if (!file.exists()) {
            Toast.makeText(activity, activity.getString(R.string.backup_file_missing, name), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// address may not leave the app; the installer takes content://
        // from then on.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, file),
                    "application/vnd.android.package-archive");
            // A content URI grants no file access of its own; this flag lets the receiving
            // installer read it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Starts the installer in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apps_backup_history);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar becomes the action bar first, so its back arrow is reported as
        // android.R.id.home in onOptionsItemSelected.
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(R.string.backup_history);

        listView = (ListView) findViewById(R.id.backup_history_lv);
        emptyView = (TextView) findViewById(R.id.backup_history_empty);
        adapter = new HistoryAdapter(this);
        listView.setAdapter(adapter);
        refreshHelper = new RefreshHelper();
        findViewById(R.id.backup_history_refresh).setOnClickListener(new AppsBackupRefreshClickListener(this));
        // The first load runs only after the adapter, both views and the helper exist, because
        // refresh uses all of them.
        refreshHelper.refresh();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow arrives as the home item and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** The popup for one backup: restore and delete. */
    final void showItemDialog(BackupHistoryItemHolder holder) {
        DialogHelper dialog = new DialogHelper(this);
        dialog.addAction(R.drawable.ic_action_restore, R.string.restore,
                new BackupRestoreClickListener(holder, holder.packageName, holder.name, holder.path, dialog));
        dialog.addAction(R.drawable.ic_action_delete_black, R.string.delete,
                new BackupDeleteClickListener(holder, holder.path, dialog));
        // However the dialog is closed, the list is read again.
        dialog.setDismissListener(refreshHelper);
    }

    /** Reads the backups again into the list; also told when an item popup closes. */
    final class RefreshHelper implements DialogInterface.OnDismissListener {
        void refresh() {
            // Sorted newest first by the APP_BACKUP_TIME column.
            Cursor cursor = getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, null, null,
                    "APP_BACKUP_TIME DESC");
            // changeCursor closes the previous cursor, so each refresh releases the last query.
            adapter.changeCursor(cursor);
            // Counted on the new cursor. Zero rows hide the list and show the empty text, and any
            // rows do the reverse.
            boolean empty = cursor.getCount() == 0;
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            refresh();
        }
    }

    /** One row's views and the backup it shows; a tap opens the backup's popup. */
    static final class BackupHistoryItemHolder implements View.OnClickListener {
        final AppsBackupHistoryActivity activity;
        TextView nameView;
        TextView versionView;
        TextView sizeView;
        TextView dateView;
        /**
         * These three are set in bindView, not newView, because a recycled row shows a different
         * backup each time it is bound. The popup reads them at tap time.
         */
        String packageName;
        String name;
        String path;

        BackupHistoryItemHolder(AppsBackupHistoryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.showItemDialog(this);
        }
    }

    final class HistoryAdapter extends CursorAdapter {
        HistoryAdapter(Context context) {
            // There is no cursor until the first refresh. Flags 0 mean the adapter neither
            // re-queries nor watches for content changes, so refresh is the only way the list
            // updates.
            super(context, null, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated against the parent to get its layout params but not attached, because the
            // list view attaches rows itself.
            View view = LayoutInflater.from(context).inflate(R.layout.apps_backup_history_item, parent, false);
            BackupHistoryItemHolder holder = new BackupHistoryItemHolder(AppsBackupHistoryActivity.this);
            holder.nameView = (TextView) view.findViewById(R.id.backup_app_name);
            holder.versionView = (TextView) view.findViewById(R.id.backup_app_version);
            holder.sizeView = (TextView) view.findViewById(R.id.backup_app_size);
            holder.dateView = (TextView) view.findViewById(R.id.backup_app_date);
            // The holder travels with the view, so bindView can reuse its looked-up views; it also
            // serves as the row's click listener.
            view.setTag(holder);
            view.setOnClickListener(holder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            BackupHistoryItemHolder holder = (BackupHistoryItemHolder) view.getTag();
            holder.packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            holder.name = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            holder.path = cursor.getString(cursor.getColumnIndexOrThrow("APP_BACKUP_PATH"));
            holder.nameView.setText(holder.name);
            // For example, version "2.1" shows as "V2.1".
            holder.versionView.setText("V" + cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION")));
            holder.sizeView.setText(MemoryUtils.formatSize(cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"))));
            // Uses the device's short date format on the stored time, which is in milliseconds
            // since the epoch.
            holder.dateView.setText(DateFormat.getDateFormat(context).format(
                    new Date(cursor.getLong(cursor.getColumnIndexOrThrow("APP_BACKUP_TIME")))));
        }
    }
}
