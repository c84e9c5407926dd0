/*
 * Drives the large-files screen. onCreate starts a LoadTask that walks external storage off the
 * list, sorts what it finds and replaces items, and then LargeFilesLoadRunnable shows the result.
 * Deleting goes through a ConfirmDialog to DeleteTask, which removes the files and starts a new
 * LoadTask. items, selectedItems and selectedSize are package-private state that the adapter and
 * the LargeFiles* listeners read and change.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.AsyncTaskBase;
import com.ralrobex.security.memory.booster.battery.d.DialogFactory;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.view.ConfirmDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Large files: walks external storage for files of LARGE_FILE_SIZE or more and lists them,
 * largest first. Rows are ticked by a tap; the bottom button deletes the ticked files after a
 * confirmation, a long press offers to delete one file. After a delete the storage is scanned
 * again.
 */
public class LargeFilesActivity extends BaseActivity {

    /** Files from this size (10 MB) on are listed. */
    static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;

    /**
     * The whole list is replaced by each finished scan, and the adapter reads it through this
     * field, so it always sees the latest list.
     */
    List<FileItem> items = new ArrayList<FileItem>();
    List<FileItem> selectedItems = new ArrayList<FileItem>();
    /**
     * updateSelectedSize shows this value as it is, so whoever changes selectedItems must keep it
     * equal to the sum of their sizes.
     */
    long selectedSize;

    ItemAdapter adapter;
    ListView listView;
    View emptyView;
    View progressLayout;
    View contentLayout;
    View bottomLayout;
    TextView selectedSizeView;
    TextView deleteButton;
    /** Shown while a delete and the scan after it run. */
    ProgressDialog loadingHelper;
    /** The long-press dialog for one file. */
    ConfirmDialog itemDialog;
    /** The confirmation before files are deleted. */
    ConfirmDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_large_files);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(R.string.large_files);

        listView = (ListView) findViewById(R.id.large_files_lv);
        emptyView = findViewById(R.id.large_files_empty);
        progressLayout = findViewById(R.id.large_files_progress_layout);
        contentLayout = findViewById(R.id.large_files_content_layout);
        bottomLayout = findViewById(R.id.large_files_bottom_layout);
        selectedSizeView = (TextView) findViewById(R.id.large_files_selected_size);
        deleteButton = (TextView) findViewById(R.id.large_files_delete_btn);
        deleteButton.setOnClickListener(new LargeFilesDeleteClickListener(this));

        loadingHelper = new ProgressDialog(this);
        loadingHelper.setMessage(getString(R.string.large_files_deleting));
        // A delete followed by a rescan cannot be dismissed partway by back or an outside tap.
        loadingHelper.setCancelable(false);

        // Every onCreate, including one after the activity is recreated, starts a fresh scan.
        new LoadTask(this).execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Asks before deleting the files. */
    void deleteItems(Context context, List<FileItem> files) {
        // The total is worked out from the files passed in, not from selectedSize. Files of 12 MB
        // and 15 MB give 27 MB in the message.
        long size = 0;
        for (FileItem item : files) {
            size += item.size;
        }
        // The dialog is kept in deleteDialog, where the listeners built with this activity can
        // reach it.
        deleteDialog = DialogFactory.createConfirmDialog(context, null,
                getString(R.string.large_files_delete_confirm, files.size(), MemoryUtils.formatSize(size)),
                R.string.cancel, new LargeFilesDeleteCancelListener(this),
                R.string.delete, new LargeFilesDeleteConfirmListener(this, files));
    }

    /** The long-press dialog: the file's name, place and size, with a delete button. */
    void showDeleteDialog(Context context, FileItem item) {
        // The message puts the full path on one line and the formatted size on the next.
        itemDialog = DialogFactory.createConfirmDialog(context, item.name,
                item.path + "\n" + MemoryUtils.formatSize(item.size),
                R.string.cancel, new LargeFilesItemCancelListener(this),
                R.string.delete, new LargeFilesDeleteItemListener(this, item, context));
    }

    /** The total of the ticked files; the delete button works only while some are ticked. */
    void updateSelectedSize() {
        selectedSizeView.setText(getString(R.string.large_files_selected, MemoryUtils.formatSize(selectedSize)));
        // An empty selection disables the button even when selectedSize is non-zero.
        deleteButton.setEnabled(!selectedItems.isEmpty());
    }

    void updateEmptyState() {
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** A large file found by the scan. */
    static final class FileItem {
        final String path;
        final String name;
        final long size;

        /**
         * The size is read once, at scan time, so a file that changes later keeps its old size in
         * the list.
         */
        FileItem(File file) {
            path = file.getAbsolutePath();
            name = file.getName();
            size = file.length();
        }
    }

    /** Walks external storage; the result replaces the list (LargeFilesLoadRunnable shows it). */
    static final class LoadTask extends AsyncTaskBase<Void, Void, List<FileItem>> {
        final LargeFilesActivity activity;

        LoadTask(LargeFilesActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<FileItem> doInBackground() {
            List<FileItem> found = new ArrayList<FileItem>();
            // The walk starts at the root of external storage and goes down through every folder
            // it can list.
            collect(Environment.getExternalStorageDirectory(), found);
            // Sorting happens once, after the whole walk is done.
            Collections.sort(found, new SizeComparator());
            return found;
        }

        private void collect(File dir, List<FileItem> found) {
            // listFiles returns null for a folder that cannot be read, and that branch is then
            // skipped without stopping the walk.
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    collect(file, found);
                } else if (file.length() >= LARGE_FILE_SIZE) {
                    found.add(new FileItem(file));
                }
            }
        }

        @Override
        protected void onPostExecute(List<FileItem> found) {
            activity.items = found;
            // run is called directly here, not posted, so the list is shown as part of this
            // callback.
            new LargeFilesLoadRunnable(this).run();
        }
    }

    /** Largest first. */
    static final class SizeComparator implements Comparator<FileItem> {
        @Override
        public int compare(FileItem a, FileItem b) {
            // Comparing rather than subtracting keeps long sizes from overflowing an int result.
            // compare(5, 20) returns 1, so the 20-byte file comes first.
            return a.size < b.size ? 1 : (a.size > b.size ? -1 : 0);
        }
    }

    /** Deletes the files, then scans the storage again. */
    final class DeleteTask extends AsyncTaskBase<Void, Void, Void> {
        final List<FileItem> files;

        DeleteTask(List<FileItem> files) {
            this.files = files;
        }

        @Override
        protected void onPreExecute() {
            loadingHelper.show();
        }

        @Override
        protected Void doInBackground() {
            for (FileItem item : files) {
                // The result of delete is not checked, so a file that stays behind reappears in
                // the next scan if it is still large enough.
                new File(item.path).delete();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The rescan rebuilds items from disk instead of removing entries by hand.
            new LoadTask(LargeFilesActivity.this).execute();
        }
    }

    final class ItemAdapter extends BaseAdapter {
        final LargeFilesActivity activity;

        ItemAdapter(LargeFilesActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.items.size();
        }

        @Override
        public FileItem getItem(int position) {
            return activity.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids change whenever the list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused, and every field below is set again so no earlier item's
            // data is left behind.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.large_files_list_item, parent, false);
            }
            FileItem item = getItem(position);
            ((TextView) view.findViewById(R.id.large_file_name)).setText(item.name);
            ((TextView) view.findViewById(R.id.large_file_path)).setText(item.path);
            ((TextView) view.findViewById(R.id.large_file_size)).setText(MemoryUtils.formatSize(item.size));
            ImageView check = (ImageView) view.findViewById(R.id.large_file_check);
            // FileItem does not override equals, so contains matches the exact same object only.
            check.setImageResource(activity.selectedItems.contains(item)
                    ? R.drawable.checkbox_selected : R.drawable.checkbox_normal);
            // Listeners are built fresh on every bind, so a recycled row always acts on the item
            // it now shows.
            check.setOnClickListener(new LargeFilesItemCheckListener(this, item));
            view.setOnClickListener(new LargeFilesItemToggleListener(this, item));
            view.setOnLongClickListener(new LargeFilesItemLongClickListener(this, item));
            return view;
        }
    }
}
