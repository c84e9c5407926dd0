/*
 * Lists installed apps from AppsProvider and lets the user set or clear one provider column per
 * app, named by filterColumn. onCreate reads PAGE_TARGET and configures only target 1: an ignore
 * list on IS_CLEAN_WHITE, limited to rows with APP_TYPE 1, starting in mode 1. LoadAppsTask runs
 * queryApps in the background, records each row's flag in packageStates and its recommended-lock
 * value in lockedPackages, retries while nothing is found, and then hands the cursor to
 * AppsCursorAdapter. switchMode changes the mode and reloads. toggleLock writes a flipped flag to
 * the provider and to packageStates, which the adapter reads to pick each row's icon.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.fw.basemodules.utils.OmAsyncTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsStatusManagerActivity extends BaseActivity {

    ListView listView;
    AppsCursorAdapter adapter;
    /**
     * Selects the query and the row layout: 0 lists every app with checkboxes, 1 lists apps whose
     * filter column is 1, and 2 lists apps whose filter column is 0.
     */
    int mode;
    /**
     * Read from the PAGE_TARGET extra. onCreate finishes for any value but 1, while switchMode and
     * onResume still test for 2.
     */
    private int pageTarget;
    private Toolbar toolbar;
    private View headerView;
    private View progressLayout;
    private View lockButtonLayout;
    private View lockButton;
    TextView emptyView;
    private TextView lockAppNumView;
    private RelativeLayout searchBoxLayout;
    EditText searchEdit;
    ImageView searchDeleteButton;
    private MenuItem settingMenuItem;
    private MenuItem addMenuItem;
    /**
     * Filled by LoadAppsTask with packages whose APP_IS_RECOMMENDED_LOCK is 1. Each load appends
     * without clearing. In mode 0 it sets the checkbox state, and switchMode reads it for a batch
     * update.
     */
    List            lockedPackages  = new ArrayList();
    // <packageName, value of the filter column == 1>
    private HashMap packageStates   = new HashMap();
    /**
     * Counts consecutive empty loads for the retry limit in onPostExecute; switchMode resets it to
     * 0.
     */
    private int     retryCount      = 0;

    /**
     * Provider column name that is pasted straight into the SQL selection built by queryApps and
     * written by toggleLock.
     */
    private String  filterColumn;
    private boolean filterUserApps;

    private int  rootTitleRes;
    private int  ignoreListTitleRes;
    private int  addTitleRes;
    private int  headerTitleRes;
    private int  lockedIconRes;
    private int  unlockedIconRes;
    private int  addedToastRes;
    private int  removedToastRes;

    /** 处理应用锁加锁结果. */
    private boolean  hasChanges;
    private int      margin48;
    private boolean  showSettingsItem;
    private boolean  showAddItem;
    private boolean  showSearchBox;
    /**
     * Written by doInBackground on the worker thread and read afterwards by onPostExecute.
     */
    private boolean  isEmpty;

    /** Shows the apps whose name matches the query, or the empty view if none do. */
    static void filterApps(AppsStatusManagerActivity activity, String query) {
        if (activity.adapter != null) {
            Cursor cursor = activity.queryApps(query);
            // When nothing matches, the previous cursor stays in the adapter but the list is
            // hidden behind the empty view; the empty result is closed.
            if (cursor != null && cursor.getCount() > 0) {
                activity.adapter.changeCursor(cursor);
                activity.adapter.notifyDataSetChanged();
                activity.emptyView.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.listView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pageTarget = 0;
        // 获取Intent 关联参数
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                pageTarget = extras.getInt("PAGE_TARGET");
            }
        }
        // getInt returns 0 when the extra is absent. Any target but 1 has nothing configured, so
        // the screen closes without loading.
        if (pageTarget != 1) {
            Log.e("AppsStatusManager", "Page target not defined");
            finish();
            return;
        } else {
            // The screen opens in mode 1, the list of apps already flagged.
            mode                = 1;
            showSettingsItem    = false;
            showAddItem         = false;
            filterUserApps      = true;
            showSearchBox       = false;
            isEmpty             = false;
            filterColumn        = "IS_CLEAN_WHITE";

            rootTitleRes        = R.string.ignore_list;
            ignoreListTitleRes  = R.string.ignore_list;
            addTitleRes         = R.string.add_to_ignore_list;
            headerTitleRes      = R.string.add_to_ignore_list;
            addedToastRes       = R.string.ignore_list_added;
            removedToastRes     = R.string.ignore_list_removed;
            lockedIconRes       = R.drawable.ic_close_gray;
            unlockedIconRes     = R.drawable.ic_add_gray;
        }

        // The layout is inflated only after the early finish() check, so a screen with an
        // undefined target never builds views.
        setContentView(R.layout.activity_apps_status_manager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);

        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        updateTitle();
        margin48 = getResources().getDimensionPixelSize(R.dimen.margin_48);

        listView = (ListView) findViewById(R.id.file_manager_lv);
        lockButtonLayout = findViewById(R.id.lock_btn_layout);
        lockButton = findViewById(R.id.lock_btn);
        lockAppNumView = (TextView) findViewById(R.id.lock_app_num);

        progressLayout = findViewById(R.id.init_apk_progress_layout);
        emptyView = (TextView) findViewById(R.id.select_file_empty);
        searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        searchEdit = (EditText) findViewById(R.id.app_search_edit);
        searchDeleteButton = (ImageView) findViewById(R.id.app_search_delete);
        // The search field, its key listener and the clear button drive filterApps; touching the
        // list is handled by HideKeyboardTouchListener.
        searchEdit.addTextChangedListener(new AppsStatusSearchTextWatcher(this));
        searchEdit.setOnKeyListener(new AppsStatusSearchKeyListener(this));
        searchDeleteButton.setOnClickListener(new SearchClearClickListener(this));

        listView.setOnTouchListener(new HideKeyboardTouchListener(this));
        // The first load; later loads come from switchMode and from the empty-result retry.
        new LoadAppsTask().execute(new Void[0]);
    }

    /**
     * Picks the title resource from the mode; a mode outside 0 to 2 leaves the title as it is.
     */
    private void updateTitle() {
        switch (this.mode) {
            case 0:
                setTitle(this.rootTitleRes);
                break;
            case 1:
                setTitle(this.ignoreListTitleRes);
                break;
            case 2:
                setTitle(this.addTitleRes);
                break;
        }
    }

    /**
     * Both items start hidden. Then mode 1 shows add, and modes 1 and 2 show settings only when
     * showSettingsItem is set. The null checks matter because this runs both from
     * onCreateOptionsMenu and after each load, and either may come first.
     */
    private void updateMenuVisibility() {
        if (this.settingMenuItem != null) {
            this.settingMenuItem.setVisible(false);
        }
        if (this.addMenuItem != null) {
            this.addMenuItem.setVisible(false);
        }
        switch (this.mode) {
            case 1:
                if (this.addMenuItem != null) {
                    this.addMenuItem.setVisible(true);
                }
                if (this.showSettingsItem && this.settingMenuItem != null) {
                    this.settingMenuItem.setVisible(true);
                    return;
                }
                return;
            case 2:
                if (this.showSettingsItem && this.settingMenuItem != null) {
                    this.settingMenuItem.setVisible(true);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Leaving mode 0 for mode 1 when the target is 2 first writes APP_IS_LOCKED = 1 for every
     * package in lockedPackages in one provider batch, then stores the apps_locker_initialized
     * preference. Any switch then resets the retry count and reloads the list for the new mode.
     */
    final void switchMode(int newMode) {
        if (this.pageTarget == 2 && this.mode == 0 && newMode == 1) {
            if (this.lockedPackages.size() > 0) {
                ArrayList arrayList = new ArrayList();
                for (String packageName : (List<String>) this.lockedPackages) {
                    arrayList.add(ContentProviderOperation.newUpdate(AppsProvider.CONTENT_URI)
                            .withValue("APP_IS_LOCKED", Integer.valueOf(1))
                            .withSelection("PACKAGE_NAME='" + packageName + "'", null)
                            .withYieldAllowed(true)
                            .build());
                }
                try {
                    getContentResolver().applyBatch(AppsProvider.AUTHORITY, arrayList);
                } catch (OperationApplicationException e) {
                } catch (RemoteException e2) {
                }
            }
            getSharedPreferences("CleanMyAndroid", MODE_PRIVATE)
                    .edit()
                    .putBoolean("apps_locker_initialized", true)
                    .commit();
        }
        this.mode = newMode;
        this.retryCount = 0;
        new LoadAppsTask().execute(new Void[0]);
    }

    /**
     * Builds the selection in steps. Example: mode 1 with filterUserApps and query "Bob's" gives
     * "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '<own package>') AND (IS_CLEAN_WHITE = 1) AND
     * (APP_TYPE= 1) AND (APP_NAME LIKE '%Bob''s%' )". Mode 0 changes only the sort. Returns null
     * if the query throws, and both callers handle null.
     */
    private Cursor queryApps(String query) {
        String sortOrder = "APP_NAME COLLATE LOCALIZED ASC";
        String selection = "(APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != '" + getPackageName() + "')";
        switch (this.mode) {
            case 0:
                sortOrder = "APP_IS_RECOMMENDED_LOCK DESC, APP_NAME ASC";
                break;
            case 1:
                selection = selection + " AND (" + this.filterColumn + " = 1)";
                break;
            case 2:
                selection = selection + " AND (" + this.filterColumn + " = 0)";
                break;
        }
        if (this.filterUserApps) {
            selection = selection + " AND (APP_TYPE= 1)";
        }
        if (!TextUtils.isEmpty(query)) {
            // quotes in the search text are doubled so they stay inside the SQL literal
            selection = selection + " AND (APP_NAME LIKE '%" + query.replace("'", "''") + "%' )";
        }
        try {
            return getContentResolver().query(AppsProvider.CONTENT_URI, null, selection, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apps_status_manager_menu, menu);
        this.settingMenuItem = menu.findItem(R.id.setting);
        this.addMenuItem = menu.findItem(R.id.action_add);
        updateMenuVisibility();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home in mode 2 steps back to mode 1; in other modes it finishes. Add moves to the next
        // mode, which is 1 to 2 in practice. Home and add in mode 2 return early; otherwise the
        // item still goes on to super.
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            if (this.mode == 2) {
                switchMode(1);
                return true;
            }
            finish();
        } else if (itemId == R.id.action_add) {
            switchMode(this.mode + 1);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // hasChanges starts false on every resume, so it only reflects toggles made since the
        // screen last came forward.
        this.hasChanges = false;
        if (this.pageTarget == 2) {
            EventTracker.logEvent(this, "appslocker", "null");
        } else {
            EventTracker.logEvent(this, "ignorelist", "null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Like the back arrow, Back leaves mode 2 for mode 1.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.mode == 2) {
            switchMode(1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // changeCursor closes the adapter's last cursor.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * Flips the package's flag. A package missing from packageStates counts as unset. Always
     * returns true.
     */
    final boolean toggleLock(String packageName, String appName) {
        // Modes 1 and 2 act; mode 0 does nothing and still returns true.
        switch (this.mode) {
            case 1:
            case 2:
                // Example: a package never loaded into the map gives wasSet false, so the column
                // is written as 1, and the toast uses addedToastRes with appName as its format
                // argument.
                Boolean wasSet = this.packageStates.containsKey(packageName) ? (Boolean) this.packageStates.get(packageName) : Boolean.FALSE;
                ContentValues contentValues = new ContentValues();
                if (wasSet.booleanValue()) {
                    contentValues.put(this.filterColumn, Integer.valueOf(0));
                } else {
                    contentValues.put(this.filterColumn, 1);
                    // The analytics and event logging happen only when a flag is being added on
                    // target 1, not when it is removed.
                    if (this.pageTarget == 1) {
                        String label = appName + "_" + packageName;
                        if (this != null) {
                            try {
                                Analytics.getInstance(this).logEvent("ignorelist", label, null);
                            } catch (Exception e) {
                            }
                        }
                        EventTracker.logEvent(this, "ignorelist", "add");
                    }
                }
                // The map and the toast change only if the provider reports at least one updated
                // row; otherwise packageStates keeps the old value and the icon stays unchanged.
                if (getContentResolver().update(AppsProvider.CONTENT_URI, contentValues, "PACKAGE_NAME='" + packageName + "'", null) > 0) {
                    this.hasChanges = true;
                    this.packageStates.put(packageName, Boolean.valueOf(!wasSet.booleanValue()));
                    // The removed message shows when the flag was set before this tap.
                    Toast.makeText(this, getString(wasSet.booleanValue() ? this.removedToastRes : this.addedToastRes, appName), Toast.LENGTH_SHORT).show();
                    return true;
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Loads the list for the current mode. The query runs off the main thread, and the view
     * changes happen in onPreExecute and onPostExecute.
     */
    final class LoadAppsTask extends OmAsyncTask {
        final AppsStatusManagerActivity activity = AppsStatusManagerActivity.this;

        @Override
        protected final Object doInBackground(Object[] objArr) {
            // An empty query string means no name filter, so every row allowed by the mode is
            // read.
            Cursor queryApps = AppsStatusManagerActivity.this.queryApps("");
            if (queryApps == null || queryApps.getCount() == 0) {
                AppsStatusManagerActivity.this.isEmpty = true;
            } else {
                AppsStatusManagerActivity.this.isEmpty = false;
            }
            // One full pass over the cursor fills the shared maps before the adapter sees it. The
            // cursor is returned open, and the adapter takes it over.
            if (queryApps != null) {
                queryApps.moveToFirst();
                while (!queryApps.isAfterLast()) {
                    String packageName = queryApps.getString(queryApps.getColumnIndexOrThrow("PACKAGE_NAME"));
                    if (queryApps.getInt(queryApps.getColumnIndexOrThrow("APP_IS_RECOMMENDED_LOCK")) == 1) {
                        AppsStatusManagerActivity.this.lockedPackages.add(packageName);
                    }
                    boolean result = (queryApps.getInt(queryApps.getColumnIndexOrThrow(AppsStatusManagerActivity.this.filterColumn)) == 1);
                    AppsStatusManagerActivity.this.packageStates.put(packageName, result ? Boolean.TRUE : Boolean.FALSE);
                    queryApps.moveToNext();
                }
            }
            return queryApps;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            Cursor cursor = (Cursor) obj;
            // while no apps are found yet, reload up to 5 times, one second apart
            if (AppsStatusManagerActivity.this.isEmpty && (cursor == null || cursor.getCount() == 0)) {
                AppsStatusManagerActivity.this.retryCount++;
                // Retries happen only in modes 0 and 1. In mode 2, or after five retries
                // (retryCount reaching 6), the empty result falls through and is shown as an empty
                // list.
                if ((AppsStatusManagerActivity.this.mode == 0 || AppsStatusManagerActivity.this.mode == 1) && AppsStatusManagerActivity.this.retryCount <= 5) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    new Handler().postDelayed(new RetryRunnable(this), 1000);
                    return;
                }
            }
            // Only mode 1 gets a header row, whose clicks go to HeaderClickListener and whose
            // label is headerTitleRes.
            switch (AppsStatusManagerActivity.this.mode) {
                case 0:
                    break;
                case 1:
                    AppsStatusManagerActivity.this.headerView = LayoutInflater.from(AppsStatusManagerActivity.this).inflate(R.layout.apps_status_manager_lv_header_2, null, false);
                    AppsStatusManagerActivity.this.headerView.setOnClickListener(new HeaderClickListener(AppsStatusManagerActivity.this));
                    ((TextView) AppsStatusManagerActivity.this.headerView.findViewById(R.id.btn_tv)).setText(AppsStatusManagerActivity.this.headerTitleRes);
                    break;
                default:
                    AppsStatusManagerActivity.this.headerView = null;
                    break;
            }
            if (AppsStatusManagerActivity.this.headerView != null) {
                // The header is added while no adapter is set, since onPreExecute cleared it;
                // older ListView versions accept headers only before setAdapter.
                AppsStatusManagerActivity.this.listView.addHeaderView(AppsStatusManagerActivity.this.headerView);
            }
            // The adapter is created once and reused; changeCursor closes the cursor it held
            // before.
            if (AppsStatusManagerActivity.this.adapter == null) {
                AppsStatusManagerActivity.this.adapter = new AppsCursorAdapter(AppsStatusManagerActivity.this, cursor);
            } else {
                AppsStatusManagerActivity.this.adapter.changeCursor(cursor);
            }
            AppsStatusManagerActivity.this.listView.setAdapter(AppsStatusManagerActivity.this.adapter);
            AppsStatusManagerActivity.this.adapter.notifyDataSetChanged();
            // The lock button bar shows only in mode 0, and the search box only in modes 1 and 2.
            AppsStatusManagerActivity.this.lockButtonLayout.setVisibility(AppsStatusManagerActivity.this.mode != 0 ? View.GONE : View.VISIBLE);
            AppsStatusManagerActivity.this.searchBoxLayout.setVisibility(AppsStatusManagerActivity.this.mode != 0 ? View.VISIBLE : View.GONE);
            AppsStatusManagerActivity.this.progressLayout.setVisibility(View.GONE);
            AppsStatusManagerActivity.this.listView.setVisibility(View.VISIBLE);
            AppsStatusManagerActivity.this.updateMenuVisibility();
        }

        @Override
        protected final void onPreExecute() {
            // Hides the content and shows progress. It removes the old header so onPostExecute
            // does not stack a second one. It clears the search text and detaches the adapter so a
            // header can be added again.
            AppsStatusManagerActivity.this.updateTitle();
            AppsStatusManagerActivity.this.lockButtonLayout.setVisibility(View.GONE);
            AppsStatusManagerActivity.this.searchBoxLayout.setVisibility(View.GONE);
            AppsStatusManagerActivity.this.listView.setVisibility(View.GONE);
            AppsStatusManagerActivity.this.progressLayout.setVisibility(View.VISIBLE);
            if (AppsStatusManagerActivity.this.headerView != null) {
                AppsStatusManagerActivity.this.listView.removeHeaderView(AppsStatusManagerActivity.this.headerView);
                AppsStatusManagerActivity.this.headerView = null;
            }
            AppsStatusManagerActivity.this.searchEdit.setText("");
            AppsStatusManagerActivity.this.listView.setAdapter((android.widget.ListAdapter) null);
        }
    }

    public final class AppsCursorAdapter extends CursorAdapter {
        final AppsStatusManagerActivity activity = AppsStatusManagerActivity.this;

        public AppsCursorAdapter(Context context, Cursor cursor) {
            super(context, cursor);
        }

        @Override
        public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.apps_status_manager_list_item, viewGroup, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) inflate.findViewById(R.id.app_name);
            viewHolder.checkBox = (CheckBox) inflate.findViewById(R.id.checkbox);
            viewHolder.lockButton = (ImageView) inflate.findViewById(R.id.lock_button);
            viewHolder.iconView = (ImageView) inflate.findViewById(R.id.app_icon);
            viewHolder.optionLayout = (LinearLayout) inflate.findViewById(R.id.app_option_layout);
            viewHolder.divider = inflate.findViewById(R.id.divider);
            inflate.setTag(viewHolder);
            return inflate;
        }

        @Override
        public final void bindView(View view, Context context, Cursor cursor) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            viewHolder.nameView.setText(appName);
            // The icon view's tag holds the last uri loaded into it, so a recycled view bound
            // again to the same package skips a second Picasso load.
            if (viewHolder.iconView.getTag() == null || !viewHolder.iconView.getTag().equals("pkg://" + packageName)) {
                Picasso.with(AppsStatusManagerActivity.this).load("pkg://" + packageName).fit().centerInside().into(viewHolder.iconView, null);
                viewHolder.iconView.setTag("pkg://" + packageName);
            }
            switch (AppsStatusManagerActivity.this.mode) {
                case 0:
                    viewHolder.lockButton.setVisibility(View.GONE);
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    // In mode 0 the checkbox and the whole row both get a CheckBoxClickListener,
                    // so tapping anywhere on the row reaches it.
                    viewHolder.checkBox.setChecked(AppsStatusManagerActivity.this.lockedPackages.contains(packageName));
                    viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, packageName, viewHolder));
                    view.setOnClickListener(new CheckBoxClickListener(this, packageName, viewHolder));
                    break;
                case 1:
                case 2:
                    viewHolder.lockButton.setVisibility(View.VISIBLE);
                    viewHolder.checkBox.setVisibility(View.GONE);
                    // In modes 1 and 2 the icon comes from packageStates, and the option area gets
                    // a LockButtonClickListener carrying the package and app names.
                    updateLockIcon(viewHolder.lockButton, packageName);
                    viewHolder.optionLayout.setOnClickListener(new LockButtonClickListener(this, packageName, appName, viewHolder));
                    break;
            }
            int position = cursor.getPosition();
            // The divider is hidden for the cursor's first row, so the first app has no line above
            // it.
            viewHolder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * A package that is missing from packageStates, or mapped to false, shows unlockedIconRes;
         * one mapped to true shows lockedIconRes. Other modes leave the image as it is.
         */
        final void updateLockIcon(ImageView imageView, String packageName) {
            switch (AppsStatusManagerActivity.this.mode) {
                case 1:
                case 2:
                    imageView.setImageResource((!AppsStatusManagerActivity.this.packageStates.containsKey(packageName) || !((Boolean) AppsStatusManagerActivity.this.packageStates.get(packageName)).booleanValue()) ? AppsStatusManagerActivity.this.unlockedIconRes : AppsStatusManagerActivity.this.lockedIconRes);
                    break;
            }
        }
    }

    /**
     * Holds the row's child views, found once in newView and kept as the row's tag, so bindView
     * avoids repeated findViewById calls.
     */
    final static class ViewHolder {
        TextView nameView;
        ImageView iconView;
        CheckBox checkBox;
        ImageView lockButton;
        LinearLayout optionLayout;
        View divider;
    }
}
