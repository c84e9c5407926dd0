/*
 * Shows the device's installed apps in a searchable, sortable list so the user can open, uninstall
 * or back up one or more of them, and shows ad slots in the list header and in the backup sheet.
 * The list rows come from AppsProvider through AppsCursorAdapter. LoadBackupListTask first reads
 * BackupAppsProvider into "package:version" keys, so rows whose installed version already has a
 * backup get a badge. Every selection change reaches the screen through MessageHandler, which
 * shows either a per-app action list or the multi-select action bar. A backup runs the selected
 * apps' AppBackupTasks one after another, each started from the previous one's finish callback,
 * and posts start, progress and finish messages that drive the bottom sheet.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.c.AdLoadTask;
import com.ralrobex.security.memory.booster.battery.commom.c.AdStatistics;
import com.ralrobex.security.memory.booster.battery.commom.c.DialogUtils;
import com.ralrobex.security.memory.booster.battery.commom.c.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.c.StorageUtils;
import com.ralrobex.security.memory.booster.battery.commom.b.AppSelection;
import com.ralrobex.security.memory.booster.battery.b.AppBackupTask;
import com.ralrobex.security.memory.booster.battery.b.FileHelper;
import com.ralrobex.security.memory.booster.battery.model.AppLoadRunnable;
import com.ralrobex.security.memory.booster.battery.model.AppStore;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;
import com.ralrobex.security.memory.booster.battery.model.a.AppsChangedEvent;
import com.ralrobex.security.memory.booster.battery.model.a.AppsLoadedEvent;
import com.ralrobex.security.memory.booster.battery.model.a.AppsUpdatedEvent;
import com.ralrobex.security.memory.booster.battery.model.bean.AppBean;
import com.ralrobex.security.memory.booster.battery.traffic.GeelyNF;
import com.ralrobex.security.memory.booster.battery.traffic.ScrollDetectableListView;
import com.ralrobex.security.memory.booster.battery.traffic.a.ActionCallback;
import com.ralrobex.security.memory.booster.battery.traffic.a.ConfirmDialog;
import com.ralrobex.security.memory.booster.battery.traffic.a.SortDialog;
import com.d.a.w;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.fw.basemodules.ad.b.AdError;
import com.fw.basemodules.ad.e.Ad;
import com.fw.basemodules.ad.e.AdListener;
import com.fw.basemodules.ad.e.NativeAdData;
import com.fw.basemodules.ad.f.AdTracker;
import com.fw.basemodules.ad.g.AdLoader;
import com.fw.basemodules.ad.g.a.AdResult;
import com.fw.basemodules.ad.g.c.AdLoaderListener;
import com.fw.basemodules.ad.g.d.AdLoadedData;
import com.fw.basemodules.ad.traffic.BydLTS;
import com.fw.basemodules.c.EventMessage;
import com.fw.basemodules.utils.OmAsyncTask;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * The three action layouts send their clicks to onClick, and all four AppSelection callbacks
 * funnel into sendRefreshMessage.
 */
public class BearMg extends BaseActivity implements View.OnClickListener, AppSelection.SelectionListener {
    /**
     * Index from 0 to 5 that applySortOrder maps to an ORDER BY clause; onCreate starts it at 5
     * and the sort dialog replaces it.
     */
    public int sortMode = 0;
    AppsCursorAdapter adapter;
    ScrollDetectableListView appListView;
    TextView emptyView;
    View topAdDivider;
    RelativeLayout searchBox;
    EditText searchEdit;
    ImageView searchClearButton;
    LinearLayout initProgressLayout;
    private MessageHandler messageHandler;
    private AppSelection selectedApps;
    /**
     * Keys of the form packageName + ":" + version, refilled by LoadBackupListTask and checked by
     * bindView to show the backed-up badge.
     */
    private HashSet<String> backedUpKeys;

    private Toolbar toolbar;
    private int searchBoxHeight;
    private int bottomSheetPeekHeight = 0;
    private LoadBackupListTask loadListTask;
    private View headerView;

    /**
     * Ad load for placement 31, started anew by each startBackup to fill the ad slot in the backup
     * sheet; onDestroy cancels it.
     */
    AdLoadTask backupTask;

    private AdLoader adLoader;
    private BydLTS topAd;
    private ViewGroup adContainer;
    private int margin48;

    ConfirmDialog cancelDialog;
    View blankView;

    BottomSheetLayout bottomSheet;
    View bottomSheetView;
    LinearLayout actionLayout;
    TextView fileCountText;
    LinearLayout openLayout;
    LinearLayout uninstallLayout;
    LinearLayout backupLayout;
    LinearLayout backupProgressLayout;
    LinearLayout backupCompleteLayout;
    SmoothProgressBar progressBar;
    TextView progressText;
    TextView completeNumText;
    TextView viewButton;
    TextView backupPathText;
    private ImageView closeButton;
    GeelyNF backupAdView;

    /**
     * The AppBackupTask now running. It is null between tasks, so the cancel dialog cancels only a
     * task that is still in progress.
     */
    AppBackupTask currentBackupTask;

    /**
     * Backup counters shared by the backup callbacks and MessageHandler: successes, the 1-based
     * index of the app in progress, and the number of apps in the run.
     */
    int successCount = 0;
    int currentIndex = 0;
    int totalCount = 0;
    String currentAppName = "";
    /**
     * Sum of appSize over the selection. The selection code keeps it current for the action bar,
     * and the backup uses it as the denominator of the progress percentage.
     */
    long totalSize = 0;
    /**
     * Running sum of the onProgress deltas of the current backup run.
     */
    long doneSize = 0;

    /**
     * allSelected picks the title of the select-all menu item; selectMode switches rows to
     * checkboxes and switches the refresh message from the action list to the action bar.
     */
    boolean allSelected = false;
    boolean backupRunning = false;
    boolean selectMode = false;

    /**
     * Type comes first so apps of one type stay grouped; applySortOrder rebuilds the rest of the
     * clause.
     */
    String sortOrder = "APP_TYPE ASC, APP_NAME  COLLATE LOCALIZED ASC ";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Phones are locked to portrait; large and xlarge screen layouts keep free rotation.
        boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
        boolean isKindle = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE;
        if (!(isTablet || isKindle)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_apps_manager);

        // The handler and selection are created before reloadList runs further down, because
        // reloadList clears the selection and the selection callbacks post to the handler.
        messageHandler = new MessageHandler(this);
        selectedApps = new AppSelection(this);
        backedUpKeys = new HashSet<String>();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.apps_manager));
        searchBoxHeight = getResources().getDimensionPixelSize(R.dimen.search_box_layout_height);

        bottomSheetPeekHeight = getResources().getDimensionPixelSize(R.dimen.margin_48);

        margin48 = getResources().getDimensionPixelSize(R.dimen.margin_48);


        // Sort mode 5 orders by last modification, newest first.
        sortMode = 5;
        allSelected = false;
        backupRunning = false;
        totalCount = 0;
        totalSize = 0;
        doneSize = 0;
        successCount = 0;
        currentIndex = 0;
        currentAppName = "";

        this.appListView = (ScrollDetectableListView) this.findViewById(R.id.installed_app_lv);
        this.emptyView = (TextView) this.findViewById(R.id.select_file_empty);
        this.searchBox = (RelativeLayout) this.findViewById(R.id.apk_search_box_layout);
        this.searchEdit = (EditText) this.findViewById(R.id.app_search_edit);
        this.searchClearButton = (ImageView) this.findViewById(R.id.app_search_delete);

        actionLayout = (LinearLayout) this.findViewById(R.id.action_layout);
        fileCountText = (TextView) this.findViewById(R.id.file_count);
        openLayout = (LinearLayout) this.findViewById(R.id.action_open_layout);
        uninstallLayout = (LinearLayout) this.findViewById(R.id.action_uninstall_layout);
        backupLayout = (LinearLayout) this.findViewById(R.id.action_backup_layout);
        uninstallLayout.setOnClickListener(this);
        backupLayout.setOnClickListener(this);
        openLayout.setOnClickListener(this);

        bottomSheet = (BottomSheetLayout) this.findViewById(R.id.backup_bottom_sheet);
        // The sheet starts out ignoring touch and Back; MESSAGE_BACKUP_FINISHED turns this off, so
        // the sheet cannot be swiped away mid-backup.
        bottomSheet.setPeekSheetTranslation(getResources().getDimensionPixelSize(R.dimen.backup_apps_bottomsheet_peek_height));
        bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
        // Inflated without a parent; MESSAGE_START_BACKUP hands this view to the bottom sheet when
        // a backup begins.
        bottomSheetView = LayoutInflater.from(this).inflate(R.layout.apps_backup_bottom_sheet, null);

        backupProgressLayout = (LinearLayout) bottomSheetView.findViewById(R.id.backup_progress_layout);
        backupCompleteLayout = (LinearLayout) bottomSheetView.findViewById(R.id.backup_complete_layout);
        progressText = (TextView) bottomSheetView.findViewById(R.id.progress_text);
        progressBar = (SmoothProgressBar) bottomSheetView.findViewById(R.id.backup_progressbar);
        completeNumText = (TextView) bottomSheetView.findViewById(R.id.complete_num);
        backupPathText = (TextView) bottomSheetView.findViewById(R.id.backup_path_text);
        blankView = bottomSheetView.findViewById(R.id.blank_view);
        backupAdView = (GeelyNF) bottomSheetView.findViewById(R.id.backup_ad);

        viewButton = (TextView) bottomSheetView.findViewById(R.id.backup_view_btn);
        closeButton = (ImageView) bottomSheetView.findViewById(R.id.close_btn);

        initProgressLayout =(LinearLayout) this.findViewById(R.id.init_apk_progress_layout);

        // The sort order must be set before the first query, since queryApps reads the sortOrder
        // field.
        applySortOrder(sortMode);
        // The first cursor may be null if the query threw, and the adapter is built with it
        // anyway; LoadBackupListTask swaps in a fresh cursor later.
        Cursor cursor = queryInstalledApps();
        if (adapter == null) {
            adapter = new AppsCursorAdapter(this, cursor);
        }

        ScrollDetectableListView localListView = appListView;

        headerView = LayoutInflater.from(this).inflate(R.layout.apps_manager_lv_headerview_layout, null, false);

        topAd = (BydLTS) headerView.findViewById(R.id.top_list_ad);
        adContainer = (ViewGroup) headerView.findViewById(R.id.banner_container);
        topAd.findViewById(R.id.whirl_ad_action).setBackgroundColor(android.support.v4.a.a_2.c(this, R.color.theme_color_accent));
        topAdDivider = headerView.findViewById(R.id.top_list_ad_divider);

        // The header with the top ad is added before setAdapter, which older ListView versions
        // require.
        localListView.addHeaderView(headerView);

        appListView.setAdapter(adapter);
        // The list-level listeners are cleared because bindView puts click and long-click
        // listeners on each row view.
        appListView.setOnItemClickListener(null);
        appListView.setOnItemLongClickListener(null);
        // Hides the list behind the progress layout until LoadBackupListTask has read the backup
        // keys and re-queried.
        reloadList(false);

        this.searchEdit.addTextChangedListener(new TextWatcher() {

            // Shows the clear button only while the box holds text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchClearButton.setVisibility(View.VISIBLE);
                } else {
                    searchClearButton.setVisibility(View.INVISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Re-queries on every edit. For example, typing cam gives "(APP_IS_UNINSTALL = 0) AND
            // (APP_NAME LIKE '%cam%' )"; empty text falls back to all installed apps.
            public void afterTextChanged(Editable editable) {
                String searchText = searchEdit.getText().toString();
                String selection = "APP_IS_UNINSTALL = 0";
                if (!TextUtils.isEmpty(searchText)) {
                    // quotes are doubled so the text stays inside the SQL literal
                    selection = "(APP_IS_UNINSTALL = 0) AND (APP_NAME LIKE '%" + searchText.replace("'", "''") + "%' )";
                }
                if (adapter != null) {
                    Cursor cursor = queryApps(selection);
                    // A null or empty result shows the empty view but keeps the previous cursor in
                    // the adapter; an empty result is closed.
                    if (cursor != null && cursor.getCount() > 0) {
                        adapter.changeCursor(cursor);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                        appListView.setVisibility(View.VISIBLE);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        appListView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Enter runs the same filtered query as the text watcher, then hides the keyboard. Only
        // the key-down of Enter is consumed; every other key returns false and goes on to the
        // default handling.
        this.searchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (searchEdit != null) {
                            String searchText = searchEdit.getText().toString();
                            String selection = "APP_IS_UNINSTALL = 0";
                            if (!TextUtils.isEmpty(searchText)) {
                                // quotes are doubled so the text stays inside the SQL literal
                                selection = "(APP_IS_UNINSTALL = 0) AND (APP_NAME LIKE '%" + searchText.replace("'", "''") + "%' )";
                            }
                            if (adapter != null) {
                                Cursor cursor = queryApps(selection);
                                if (cursor != null && cursor.getCount() > 0) {
                                    adapter.changeCursor(cursor);
                                    adapter.notifyDataSetChanged();
                                    emptyView.setVisibility(View.GONE);
                                    appListView.setVisibility(View.VISIBLE);
                                } else {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                    emptyView.setVisibility(View.VISIBLE);
                                    appListView.setVisibility(View.GONE);
                                }
                            }
                            StorageUtils.hideKeyboard(BearMg.this);
                        }
                        return true;
                    }
                }
                return false;

            }
        });
        this.searchClearButton.setOnClickListener(new View.OnClickListener() {
            // Shows the full list again. setText("") then fires the watcher, which queries once
            // more with the plain filter and sets the clear button to INVISIBLE, overriding the
            // GONE set just before.
            public void onClick(View v) {
                refreshList();
                searchClearButton.setVisibility(View.GONE);
                searchEdit.setText("");
            }
        });
        appListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                StorageUtils.hideKeyboard(BearMg.this);
                return false;
            }
        });
        viewButton.setOnClickListener(new View.OnClickListener() {
            // While a backup runs this button reads Cancel (see reloadList and MessageHandler), so
            // it asks for confirmation. Otherwise it opens BearBH.
            public void onClick(View v) {
                if (BearMg.this.backupRunning) {
                    showCancelBackupDialog();
                } else {
                    startActivity(new Intent(BearMg.this, BearBH.class));
                    BearMg.this.bottomSheet.a(null);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reloading after the sheet closes re-reads the backup keys, so rows backed up in
                // this run get their badge.
                BearMg.this.bottomSheet.a(null);
                reloadList(false);
            }
        });

        // The top ad uses placement 12 with a 15-second timeout. The listener is set before load
        // so that no result is missed.
        if (adContainer.getVisibility() == View.GONE) {
            adContainer.setVisibility(View.VISIBLE);
        }
        adLoader = new AdLoader(this.getApplicationContext(), 12);
        adLoader.timeoutMillis = 15000L;
        adLoader.listener = adLoadListener;
        adLoader.load();

        de.a.a.c_2.a().a(this);

    }

    @Override
    public void onClick(View v) {
        if (!selectedApps.getSelected().isEmpty()) {
            switch (v.getId()) {
                case R.id.action_open_layout:
                    if (selectedApps.selected.size() == 1) {
                        FileHelper.openApp(BearMg.this, (selectedApps.getSelected().get(0)).packageName);
                        EventTracker.track(BearMg.this, "appsmanager", "open");
                    }
                    clearSelection();
                    break;

                case R.id.action_uninstall_layout:
                    if (selectedApps.selected.size() == 1) {
                        FileHelper.uninstallApp(BearMg.this, (selectedApps.getSelected().get(0)).packageName);
                        EventTracker.track(BearMg.this, "appsmanager", "uninstall");
                    }
                    clearSelection();
                    break;

                case R.id.action_backup_layout:
                    startBackup();
                    clearSelection();
                    break;
                default:
                    break;

            }
            clearSelection();
        }
    }

    void startBackup() {
        // With an empty selection nothing happens. Otherwise the sheet's ad is loaded, the start
        // message is posted, the totals are reset and the first app's backup is chained. For
        // example, selected sizes 10 and 30 give totalSize 40.
        if (selectedApps.selected.size() > 0) {


            backupTask = new AdLoadTask(this, 31, new AdLoadTask.AdLoadListener() {
                @Override
                public void onAdStart() {
                    // The blank view holds the ad's place in the sheet until an ad arrives.
                    blankView.setVisibility(View.VISIBLE);
                    backupAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdResult(AdResult result) {
                    // Only result types 1 and 2 are counted in AdStatistics; any other type
                    // returns before recording.
                    if (result != null) {
                        if (result.type == 1) {
                            AdLoader adLoader = new AdLoader(BearMg.this.getApplicationContext(), 31);
                            adLoader.registerViews(null, null, null);
                        } else if (result.type == 2) {
                            // For type 2 the sheet's ad view is registered with its action view as
                            // the only clickable child, then swapped in for the blank view.
                            GeelyNF adView = backupAdView;
                            List<View> clickableViews = new ArrayList<>();
                            clickableViews.add(adView.adActionView);
                            new AdLoader(adView.getContext(), 31).registerViews(adView.adRootView, clickableViews, null);
                            blankView.setVisibility(View.GONE);
                            backupAdView.setVisibility(View.VISIBLE);
                            if (bottomSheet.b()) {
                                bottomSheet.a();
                            }
                        } else {
                            return;
                        }
                        AdStatistics.record(BearMg.this.getApplicationContext(), 31);
                    }
                }
            }, false);
            backupTask.execute();

            final List<AppBean> beans = selectedApps.getSelected();
            // For example, three selected apps give the event label "backup(3)".
            String countLabel = "(" + beans.size() + ")";
            messageHandler.sendMessage(messageHandler.obtainMessage(MessageHandler.MESSAGE_START_BACKUP));
            totalCount = beans.size();
            successCount = 0;
            doneSize = 0;
            totalSize = 0;
            for (int k = 0; k < totalCount; k++) {
                totalSize += (beans.get(k)).appSize;
            }
            backupNext(beans, 0);
            EventTracker.track(BearMg.this, "appsmanager", "backup" + countLabel);

        }
    }

    /**
     * The refresh message this posts sees an empty selection, so it hides the action layout and
     * resets selectMode and allSelected.
     */
    public final void clearSelection() {
        selectedApps.clear();
        sendRefreshMessage();
    }

    /**
     * Backs up beans[index], and the task's onFinish calls this again with index + 1, so tasks run
     * strictly one at a time. Each task gets an equal share of TIME_BUDGET; for example, with 4
     * apps each gets TIME_BUDGET / 4 under integer division. When index reaches the size, the
     * finished message is posted. A null or empty list does nothing and posts no finish message.
     */
    private void backupNext(final List<AppBean> beans, final int index) {
        if (beans != null && beans.size() != 0) {
            long timeBudget = AppBackupTask.TIME_BUDGET / beans.size();
            AppBean bean = index < beans.size() ? beans.get(index) : null;
            if (bean != null) {
                final AppBean current = bean;
                AppBackupTask task = new AppBackupTask(this, bean.apkPath, bean.appName, bean.versionName,
                        new AppBackupTask.BackupListener() {
                            @Override
                            public void onStart() {
                                // The 1-based position shown as "n/total" in the progress text.
                                currentIndex = index + 1;
                                currentAppName = (beans.get(index)).appName;
                            }

                            @Override
                            public void onFinish(int resultCode, File targetFile) {
                                // On success the bean's apkPath now points at the backup file.
                                // successCount feeds the "success" and "fail" numbers in the
                                // summary.
                                if (resultCode == AppBackupTask.RESULT_SUCCESS) {
                                    current.apkPath = targetFile.getAbsolutePath();
                                    successCount += 1;
                                }
                                // Cleared before chaining so that a cancel between tasks does not
                                // target a finished task; the next backupNext call sets the new
                                // one.
                                currentBackupTask = null;
                                backupNext(beans, index + 1);
                            }

                            @Override
                            public void onProgress(long delta) {
                                // Each delta is added to doneSize, and the handler turns doneSize
                                // / totalSize into a percentage.
                                doneSize += delta;
                                messageHandler.sendMessage(messageHandler.obtainMessage(MessageHandler.MESSAGE_UPDATE_BACKUP_PROGRESS));
                            }
                        }, timeBudget);
                currentBackupTask = task;
                task.execute();
            }
            if (index == beans.size()) {
                messageHandler.sendMessage(messageHandler.obtainMessage(MessageHandler.MESSAGE_BACKUP_FINISHED));
            }
        }
    }

    private Cursor queryInstalledApps() {
        // Builds the selection "APP_IS_UNINSTALL = 0", so only apps still installed are listed.
        return queryApps("APP_IS_UNINSTALL = " + 0);
    }

    /**
     * Any exception from the provider is printed and null is returned. Callers then either pass
     * null to changeCursor or show the empty view.
     */
    private Cursor queryApps(String selection) {
        Cursor cursor = null;
        try {
            cursor = this.getContentResolver().query(AppsProvider.CONTENT_URI, null, selection, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Stores the clause in sortOrder and also returns it. For example, 2 gives "APP_TYPE ASC,
     * APP_SIZE_VALUE ASC ", and 1 gives descending localized name order.
     */
    final String applySortOrder(int sortType) {
        sortOrder = "APP_TYPE ASC, ";
        switch (sortType) {
            case 0:
                sortOrder += "APP_NAME  COLLATE LOCALIZED ASC ";
                break;
            case 1:
                sortOrder += "APP_NAME  COLLATE LOCALIZED DESC ";
                break;
            case 2:
                sortOrder += "APP_SIZE_VALUE ASC ";
                break;
            case 3:
                sortOrder += "APP_SIZE_VALUE DESC ";
                break;
            case 4:
                sortOrder += "APP_LAST_MODI_VALUE ASC ";
                break;
            case 5:
                sortOrder += "APP_LAST_MODI_VALUE DESC ";
                break;
            default:
                break;
        }
        return sortOrder;
    }

    /**
     * Re-queries with the current sort but only the installed filter, so any search text in the
     * box is not applied.
     */
    public final void refreshList() {
        Cursor cursor = queryInstalledApps();
        if (adapter != null) {
            adapter.changeCursor(cursor);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Resets the sheet to its progress layout, clears the selection and totalSize, and hides the
     * list and search box behind the progress layout; LoadBackupListTask shows them again. With
     * refreshAppStore the adapter is emptied, AppStore is reloaded on a new cached thread pool,
     * and the backup list is read only after AppStore reports the load. Without it the backup list
     * is read right away.
     */
    public final void reloadList(boolean refreshAppStore) {
        this.backupProgressLayout.setVisibility(View.VISIBLE);
        this.backupCompleteLayout.setVisibility(View.GONE);
        this.searchBox.setVisibility(View.GONE);

        // While a backup is running, the sheet button stays labelled Cancel.
        this.viewButton.setText(this.backupRunning ? R.string.cancel : R.string.backup_view);
        backupAdView.setVisibility(View.GONE);
        blankView.setVisibility(View.VISIBLE);

        this.selectedApps.clear();
        this.totalSize = 0;
        this.appListView.setVisibility(View.GONE);
        this.initProgressLayout.setVisibility(View.VISIBLE);

        if (refreshAppStore) {
            adapter.changeCursor(null);
            AppStore store = AppStore.getInstance(this);
            store.load(new AppStore.LoadListener() {
                @Override
                public void onLoaded(List<AppBean> apps) {
                    loadListTask = new LoadBackupListTask();
                    loadListTask.execute();
                }
            });
            Executors.newCachedThreadPool().execute(new AppLoadRunnable(store));
        } else {
            loadListTask = new LoadBackupListTask();
            loadListTask.execute();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelectionAdded() {
        sendRefreshMessage();
    }

    @Override
    public void onSelectionRemoved() {
        sendRefreshMessage();
    }

    @Override
    public void onSelectionCleared() {
        sendRefreshMessage();
    }

    @Override
    public void onSelectionReset() {
        sendRefreshMessage();
    }

    private void sendRefreshMessage() {
        messageHandler.sendMessage(messageHandler.obtainMessage(MessageHandler.MESSAGE_REFRESH_DNS));
    }

    final void showCancelBackupDialog() {
        // Cancel only closes the dialog. OK cancels the running task, posts the finish message so
        // the summary shows the counts reached so far, clears backupRunning and reloads the list.
        cancelDialog = DialogUtils.showConfirm(this, null, getString(R.string.cancel_backup_dialog_msg),
                R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelDialog.dismiss();
                    }
                },
                R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (currentBackupTask != null) {
                            currentBackupTask.cancel(true);
                        }
                        messageHandler.sendMessage(messageHandler.obtainMessage(MessageHandler.MESSAGE_BACKUP_FINISHED));
                        bottomSheet.a(null);
                        backupRunning = false;

                        reloadList(false);
                        cancelDialog.dismiss();
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: while bottomSheet.b() is true it either asks to cancel a
        // running backup or closes the sheet and reloads; in select mode it clears the selection.
        // Otherwise it goes to the superclass.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.bottomSheet.b()) {
                if (backupRunning) {
                    showCancelBackupDialog();
                } else {
                    this.bottomSheet.a(null);
                    reloadList(false);
                }
                return handled;
            }
            if (this.selectMode) {
                clearSelection();
                totalSize = 0;
                return handled;
            }
        }
        handled = super.onKeyDown(keyCode, event);
        return handled;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view with the literal label "null".
        EventTracker.track(BearMg.this, "appsmanager", "null");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.apps_manager_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The select-all item is retitled on each preparation to match allSelected.
        super.onPrepareOptionsMenu(menu);
        MenuItem selectaAll = menu.findItem(R.id.menu_backup_select_all);
        if (selectaAll != null) {
            selectaAll.setTitle(this.allSelected ? R.string.unselect_all : R.string.select_all);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu item acts while bottomSheet.b() is true.
        if (bottomSheet.b()) {
            return false;
        }
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_backup_hitsory) {
            startActivity(new Intent(this, BearBH.class));
        } else if (itemId == R.id.menu_backup_refresh) {
            if (bottomSheet.b()) {
                this.bottomSheet.a(null);
            }
            // Refresh reloads AppStore as well as the backup keys.
            reloadList(true);

        } else if (itemId == R.id.menu_backup_select_all) {
            toggleSelectAll();

        } else if (itemId == R.id.menu_backup_sort) {
            // The chosen sort is stored, turned into a clause and applied by a re-query without
            // the search filter.
            SortDialog sortDialog = new SortDialog(BearMg.this, new SortDialog.OnSortSelectedListener() {
                @Override
                public void onSortSelected(int sort) {
                    sortMode = sort;
                    applySortOrder(sort);
                    refreshList();
                }
            });
            sortDialog.dialog.setContentView(sortDialog.contentView);
            sortDialog.dialog.show();
            // centered, four fifths of the screen width
            Window window = sortDialog.dialog.getWindow();
            window.setLayout(sortDialog.screenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
        }
        // Every handled item still falls through to the superclass result.
        return super.onOptionsItemSelected(item);

    }

    /**
     * Selecting all copies every row of the adapter's current cursor into AppBeans, so with a
     * search active only the matching rows are selected, and totalSize becomes their summed size.
     * Unselecting leaves select mode and zeroes totalSize. notifyDataSetChanged rebinds the rows
     * so their checkboxes appear or disappear.
     */
    private void toggleSelectAll() {
        this.selectMode = true;
        this.allSelected = !this.allSelected;
        if (this.allSelected) {
            List<AppBean> all = new ArrayList<AppBean>();
            Cursor cursor = adapter.getCursor();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AppBean bean = new AppBean();
                    bean.appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
                    bean.versionName = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
                    bean.appSize = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
                    bean.apkPath = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
                    bean.packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
                    bean.appType = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));
                    all.add(bean);
                } while (cursor.moveToNext());
            }
            this.selectedApps.setSelected(all);
            totalSize = 0;
            for (int k = 0; k < all.size(); k++) {
                totalSize += all.get(k).appSize;
            }
        } else {
            this.selectMode = false;
            this.selectedApps.clear();
            totalSize = 0;
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Rows bound before selectMode changed keep their old look until rebound; this sets the
     * checkbox from the package-name key or shows the more icon. Views without a ViewHolder tag
     * are left alone.
     */
    final void updateItemCheckState(View itemView, String key) {
        if (itemView.getTag() instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) itemView.getTag();
            if (selectMode) {
                viewHolder.moreView.setVisibility(View.GONE);
                viewHolder.checkBox.setVisibility(View.VISIBLE);
                if (viewHolder.optionLayout != null && selectedApps != null && selectedApps.isSelected(key)) {
                    viewHolder.checkBox.setImageResource(R.drawable.checkbox_selected);
                } else {
                    viewHolder.checkBox.setImageResource(R.drawable.checkbox_normal);
                }
            } else {
                viewHolder.moreView.setVisibility(View.VISIBLE);
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called on a row click. In select mode it toggles the app and moves totalSize up or down by
     * its size. Otherwise it toggles the app with selectMode off, and the refresh message turns
     * that into the open/uninstall/backup action list.
     */
    public final void onAppLongPressed(String appName, String versionName, long appSize, String apkPath, String packageName, int appType) {
        if (selectedApps != null) {
            if (selectMode) {
                AppBean bean = createAppBean(appName, versionName, appSize, apkPath, packageName, appType);
                if (selectedApps.toggle(bean)) {
                    totalSize += appSize;
                } else {
                    totalSize -= appSize;
                }
                adapter.notifyDataSetChanged();
            } else {
                AppBean bean = createAppBean(appName, versionName, appSize, apkPath, packageName, appType);
                selectMode = false;
                selectedApps.toggle(bean);
            }
        }
    }


    /**
     * Builds the bean used as a selection entry from the values a row was bound with.
     */
    static AppBean createAppBean(String appName, String versionName, long appSize, String apkPath, String packageName, int appType) {
        AppBean bean = new AppBean();
        bean.appName = appName;
        bean.versionName = versionName;
        bean.appSize = appSize;
        bean.apkPath = apkPath;
        bean.packageName = packageName;
        bean.appType = appType;
        return bean;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The pending list task, the backup ad load and the top ad loader are stopped so their
        // callbacks do not touch this destroyed screen.
        if (this.selectedApps != null) {
            selectedApps.selected.clear();
        }
        if (loadListTask != null) {
            loadListTask.cancel(true);
        }
        if (backupTask != null) {
            backupTask.cancelLoad();
            backupTask = null;
        }
        if (this.adLoader != null) {
            this.adLoader.listener = null;
            this.adLoader.destroy();
        }
        de.a.a.c_2.a().b(this);
        // changeCursor closes the adapter's last cursor.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * Any update event rebuilds the list, which also refreshes the backed-up badges.
     */
    public void onEventMainThread(AppsUpdatedEvent event) {
        reloadList(false);
    }

    /**
     * The reload is posted 300 ms later on the looper of the thread that delivers the event.
     */
    public void onEvent(AppsLoadedEvent event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList(false);
                }
            }, 300);
        }
    }

    public void onEvent(AppsChangedEvent event) {
        if (event != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadList(false);

                }
            }, 300);
        }

    }

    /**
     * Runs the backup-provider query off the main thread, newest first, and hands back keys such
     * as "com.example.app:1.2". onPostExecute swaps these into backedUpKeys before the installed
     * apps are re-queried, so the badges match the new rows.
     */
    final class LoadBackupListTask extends OmAsyncTask {
        @Override
        protected final Object doInBackground(Object[] params) {
            Cursor cursor = BearMg.this.getContentResolver().query(BackupAppsProvider.CONTENT_URI,
                    null, "", null, "_id DESC");
            List<String> keys = new ArrayList<>();
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop adds
                // nothing.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    keys.add(cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME")) + ":" +
                            cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION")));
                    cursor.moveToNext();
                }
                cursor.close();
            }
            return keys;
        }

        @Override
        protected final void onPostExecute(Object result) {
            List keys = (List) result;
            BearMg.this.backedUpKeys.clear();
            BearMg.this.backedUpKeys.addAll(keys);
            BearMg.this.applySortOrder(BearMg.this.sortMode);
            Cursor cursor = BearMg.this.queryInstalledApps();
            if (BearMg.this.adapter == null) {
                // The first completed load after reloadList swaps the progress layout for the list
                // and search box; later loads only swap the cursor.
                BearMg.this.adapter = new AppsCursorAdapter(BearMg.this, cursor);
            } else {
                BearMg.this.adapter.changeCursor(cursor);
            }
            if (BearMg.this.initProgressLayout.getVisibility() == View.VISIBLE) {
                BearMg.this.initProgressLayout.setVisibility(View.GONE);
                BearMg.this.appListView.setVisibility(View.VISIBLE);
                searchBox.setVisibility(View.VISIBLE);
            }

            BearMg.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * A CursorAdapter over AppsProvider rows; the true argument turns on auto-requery. newView
     * caches child views in a ViewHolder tag and bindView fills them.
     */
    final class AppsCursorAdapter extends CursorAdapter {

        public AppsCursorAdapter(Context context, Cursor cursor) {
            super(context, cursor, true);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.apps_manager_list_item, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) itemView.findViewById(R.id.name);
            viewHolder.sizeView = (TextView) itemView.findViewById(R.id.size);
            viewHolder.versionView = (TextView) itemView.findViewById(R.id.version);
            viewHolder.checkBox = (ImageView) itemView.findViewById(R.id.checkbox);
            viewHolder.moreView = (ImageView) itemView.findViewById(R.id.more);
            viewHolder.iconView = (ImageView) itemView.findViewById(R.id.icon);
            viewHolder.backedLogo = (ImageView) itemView.findViewById(R.id.backed_logo);
            viewHolder.optionLayout = (LinearLayout) itemView.findViewById(R.id.app_option_layout);
            viewHolder.divider = itemView.findViewById(R.id.divider);
            itemView.setTag(viewHolder);
            return itemView;
        }

        @Override
        public void bindView(View view, final Context context, Cursor cursor) {
            final ViewHolder viewHolder = (ViewHolder) view.getTag();

            final String size = cursor.getString(cursor.getColumnIndexOrThrow("APP_SIZE"));
            final String appPath = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
            final String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
            final String appVersion = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
            final String targetName = FileHelper.sanitizeName(appName) + "_" + FileHelper.sanitizeName(appVersion) + ".apk";
            final long appSize = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
            final int appType = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));

            viewHolder.nameView.setText(appName);
            viewHolder.sizeView.setText(size);
            viewHolder.versionView.setText("V" + appVersion);

            // The icon tag records which package's icon the image view holds, so a recycled row
            // bound to the same package skips a new load.
            if (viewHolder.iconView.getTag() == null || !viewHolder.iconView.getTag().equals("pkg://" + packageName)) {
                w.a(BearMg.this).a("pkg://" + packageName).b().a().a(viewHolder.iconView, null);
                viewHolder.iconView.setTag("pkg://" + packageName);
            }

            // The badge shows only when the backed-up version equals the installed version; a
            // backup of an older version does not count.
            if (backedUpKeys.contains(packageName + ":" + appVersion)) {
                viewHolder.backedLogo.setVisibility(View.VISIBLE);

            } else {
                viewHolder.backedLogo.setVisibility(View.GONE);
            }

            updateItemCheckState(view, packageName);

            final int cursorPosition = cursor.getPosition();
            // The first row of the cursor has no divider above it.
            viewHolder.divider.setVisibility((cursorPosition == 0) ? View.GONE : View.VISIBLE);

            // A plain tap goes to onAppLongPressed, which toggles the selection.
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onAppLongPressed(appName, appVersion, appSize, appPath, packageName, appType);
                    de.a.a.c_2.a().c(new EventMessage("fb_mobile_achievement_unlocked"));
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on an already selected app is consumed and changes nothing.
                    // Outside select mode it first clears the old selection and totalSize, then
                    // enters select mode. Only this row's checkbox is updated; other rows show
                    // their new state when next rebound.
                    AppBean bean = createAppBean(appName, appVersion, appSize, appPath, packageName, appType);
                    if (selectedApps == null || selectedApps.isSelected(bean.packageName)) {
                        return true;
                    }
                    if (!selectMode) {
                        totalSize = 0;
                        clearSelection();
                        selectMode = true;
                    }
                    if (selectedApps.toggle(bean)) {
                        totalSize += appSize;
                    } else {
                        totalSize -= appSize;
                    }
                    updateItemCheckState(v, packageName);
                    return true;
                }
            });

            // In select mode the option area has no ripple and toggles like the row. Otherwise it
            // gets the theme's selectable background and selects the app for the single-app action
            // list.
            if (BearMg.this.selectMode) {
                viewHolder.optionLayout.setBackgroundResource(0);
                viewHolder.optionLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        onAppLongPressed(appName, appVersion, appSize, appPath, packageName, appType);
                    }
                });
            } else {
                TypedValue typedValue = new TypedValue();
                context.getTheme().resolveAttribute(R.attr.selectableItemBackground, typedValue, true);
                viewHolder.optionLayout.setBackgroundResource(typedValue.resourceId);
                viewHolder.optionLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        AppBean bean = createAppBean(appName, appVersion, appSize, appPath, packageName, appType);
                        selectMode = false;
                        selectedApps.toggle(bean);
                    }
                });
            }
        }
    }

    /**
     * Cached child views of one list row, stored as the row's tag by newView.
     */
    static final class ViewHolder {
        TextView nameView;
        TextView sizeView;
        TextView versionView;
        ImageView checkBox;
        ImageView moreView;
        ImageView iconView;
        ImageView backedLogo;
        LinearLayout optionLayout;
        View divider;
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed screen in memory;
     * messages that arrive after the activity is collected are dropped.
     */
    static final class MessageHandler extends Handler {
        static final int MESSAGE_REFRESH_DNS = 2;
        static final int MESSAGE_BACKUP_FINISHED = 5;
        static final int MESSAGE_START_BACKUP = 3;
        static final int MESSAGE_UPDATE_BACKUP_PROGRESS = 4;
        private final WeakReference<BearMg> activityRef;

        MessageHandler(BearMg activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            final BearMg activity = (BearMg) this.activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    // update the actions for the current selection
                    case MESSAGE_REFRESH_DNS:

                        // With an empty selection the action layout is hidden and both flags are
                        // reset. Otherwise the first bean drives the display: outside select mode
                        // it gets the action list, and in select mode the bottom action bar is
                        // shown.
                        final List<AppBean> selected = activity.selectedApps.getSelected();
                        if (selected.size()> 0 ) {
                            final AppBean bean = selected.get(0);
                            if (bean != null) {
                                if (!activity.selectMode) {
                                    final String apkPath = bean.apkPath;
                                    final String appName = bean.appName;
                                    final String packageName = bean.packageName;
                                    final int appType = bean.appType;
                                    // Builds the open, uninstall and backup entries for the first
                                    // selected app; dismissing the list clears the selection.
                                    final ActionCallback callback = new ActionCallback(activity);
                                    callback.addItem(R.drawable.ic_action_open, R.string.open, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            FileHelper.openApp(activity, packageName);
                                            callback.dismiss();
                                            EventTracker.track(activity, "appsmanager", "open");
                                        }
                                    });
                                    View.OnClickListener uninstallListener = new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The uninstall entry ignores taps unless the app type
                                            // is 1.
                                            if (appType == 1) {
                                                FileHelper.uninstallApp(activity, packageName);
                                                callback.dismiss();
                                                EventTracker.track(activity, "appsmanager", "uninstall");
                                            }
                                        }
                                    };
                                    // only user apps can be uninstalled; others get a dimmed entry
                                    boolean uninstallEnabled = appType == 1;
                                    View uninstallItem = callback.inflater.inflate(R.layout.operation_dialog_item, null);
                                    ImageView uninstallIcon = (ImageView) uninstallItem.findViewById(R.id.action_icon);
                                    ((TextView) uninstallItem.findViewById(R.id.action_text))
                                            .setText(callback.context.getString(R.string.uninstall));
                                    uninstallIcon.setImageResource(R.drawable.ic_action_delete_black);
                                    if (!uninstallEnabled) {
                                        uninstallItem.findViewById(R.id.action_layout).setAlpha(0.2F);
                                    }
                                    uninstallItem.setOnClickListener(uninstallListener);
                                    callback.itemContainer.addView(uninstallItem);
                                    callback.addItem(R.drawable.ic_action_backup, R.string.backup, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            activity.startBackup();
                                            callback.dismiss();
                                        }
                                    });
                                    callback.setDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            activity.clearSelection();
                                        }
                                    });
                                } else {
                                    if (activity.actionLayout != null && activity.actionLayout.getVisibility() == View.GONE) {
                                        activity.actionLayout.setVisibility(View.VISIBLE);
                                    }
                                    activity.backupLayout.setVisibility(View.VISIBLE);
                                    // With several apps only backup stays in the bar. The label is
                                    // the title-2 string formatted with the count, then ", " and
                                    // the formatted totalSize.
                                    if (selected.size() > 1) {
                                        String hintText = "";
                                        hintText += activity.getString(R.string.bottom_sheet_list_title2, String.valueOf(selected.size()));
                                        hintText+= ", "+ StorageUtils.formatSize(activity.totalSize);
                                        activity.fileCountText.setText(hintText);

                                        activity.uninstallLayout.setVisibility(View.GONE);

                                        activity.openLayout.setVisibility(View.GONE);
                                    } else {
                                        String hintText = "";
                                        hintText += activity.getString(R.string.bottom_sheet_list_title1);
                                        hintText+= ", "+ StorageUtils.formatSize(activity.totalSize);
                                        activity.fileCountText.setText(hintText);

                                        // For a single selected app, open is always offered, and
                                        // uninstall only when its type is 1.
                                        activity.uninstallLayout.setVisibility(bean.appType == 1 ?
                                                View.VISIBLE : View.GONE);

                                        activity.openLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            activity.actionLayout.setVisibility(View.GONE);
                            activity.allSelected = false;
                            activity.selectMode = false;
                        }
                        break;
                    //start backup
                    case MESSAGE_START_BACKUP:
                        // Marks the run as active before anything else, so the sheet's dismiss
                        // listener and the Cancel label both see a running backup.
                        activity.backupRunning = true;

                        activity.actionLayout.setVisibility(View.GONE);

                        activity.bottomSheet.a(activity.bottomSheetView, null);
                        // Touches are ignored again while this backup runs.
                        activity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
                        BottomSheetLayout sheet = activity.bottomSheet;
                        // Dismissing the sheet mid-backup asks to cancel; afterwards it reloads
                        // the list.
                        com.flipboard.bottomsheet.b_2 dismissListener = new com.flipboard.bottomsheet.b_2() {
                            @Override
                            public void a() {
                                if (activity.backupRunning) {
                                    activity.showCancelBackupDialog();
                                } else {
                                    activity.reloadList(false);
                                }
                            }
                        };
                        BottomSheetLayout.a(dismissListener);
                        // The listener of an earlier backup is replaced, so one dismiss acts once.
                        sheet.b.clear();
                        sheet.b.add(dismissListener);

                        // Progress is reset to zero so the bar does not carry over a previous run.
                        activity.progressText.setText(activity.getResources().getString(R.string.backup_ready));
                        activity.backupProgressLayout.setVisibility(View.VISIBLE);
                        activity.progressBar.setProgress(0);

                        activity.backupCompleteLayout.setVisibility(View.GONE);
                        activity.backupAdView.setVisibility(View.GONE);


                        activity.viewButton.setText(activity.backupRunning? R.string.cancel : R.string.backup_view);
                        break;
                    //backup finished
                    case MESSAGE_BACKUP_FINISHED:
                        // Touch and Back work on the sheet again once the run ends or is
                        // cancelled.
                        activity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(false);
                        activity.backupRunning = false;

                        activity.backupProgressLayout.setVisibility(View.GONE);
                        activity.backupCompleteLayout.setVisibility(View.VISIBLE);
                        // For example, 3 successes out of 4 give the completed text followed by
                        // "(success:3/fail:1)"; the fail part appears only when at least one app
                        // failed.
                        String clipStr = activity.getResources().getString(R.string.backup_completed) +"("+
                                activity.getResources().getString(R.string.success)+":" + activity.successCount;
                        if (activity.totalCount - activity.successCount > 0) {
                            clipStr+="/"+activity.getResources().getString(R.string.fail)+":"+ (activity.totalCount - activity.successCount);
                        }
                        clipStr+=")";
                        activity.completeNumText.setText(clipStr);

                        activity.backupPathText.setText(activity.getResources().getString(R.string.backup_locate, FileHelper.getBackupDir()));

                        activity.viewButton.setText(activity.backupRunning ? R.string.cancel : R.string.backup_view);

                        // totalSize and the current name are cleared, so the next selection starts
                        // from zero.
                        activity.totalSize = 0;
                        activity.currentAppName = "";
                        break;
                    //update backup progress
                    case MESSAGE_UPDATE_BACKUP_PROGRESS:
                        // The text reads like "n/total(name)". The percentage uses long
                        // arithmetic; for example, doneSize 25 and totalSize 100 give 25. A zero
                        // total gives 0 instead of dividing.
                        activity.progressText.setText(activity.getResources().getString(R.string.backuping_app) +" "+
                                activity.currentIndex+"/"+activity.totalCount+"("+activity.currentAppName+")");
                        int progress = activity.totalSize != 0 ? (int)(activity.doneSize * 100 / activity.totalSize) : 0;
                        activity.progressBar.setProgress(progress);

                        break;
                    default:
                        break;
                }

            }
        }
    }

    /**
     * Listener for the top ad loader. Both a loaded ad and a non-null result lead to showAd; load
     * errors, cancels and the finish callback are ignored.
     */
    private AdLoaderListener adLoadListener = new AdLoaderListener() {
        @Override
        public void onLoadStart() {

        }

        @Override
        public void onLoadError(int errorCode, String errorMsg, String placementId) {

        }

        // The container is shown and registered with the ad's action button as its clickable view.
        // The header and divider appear only if registerViews reports success.
        private void showAd() {
            adContainer.setVisibility(View.VISIBLE);

            topAd.setVisibility(View.VISIBLE);

            List views = new ArrayList();
            views.add(topAd.findViewById(R.id.whirl_ad_action));
            boolean succ = adLoader.registerViews(adContainer, views, null);
            if (succ) {
                headerView.setVisibility(View.VISIBLE);
                topAdDivider.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void onAdLoaded(AdLoadedData adLoadedData) {
            showAd();
        }


        @Override
        public void onAdResult(AdResult adResult) {
            if (adResult != null) {
                showAd();
            }
        }

        @Override
        public void onLoadFinish() {

        }

        @Override
        public void onLoadCancel() {

        }


    };

    /**
     * Fills the top ad view's fields from a NativeAd. Old AdChoices views are removed before a new
     * one is added so repeated binds do not stack them, and the ad is unregistered before it is
     * registered for interaction on the root layout. The impression is then tracked under
     * placement 12.
     */
    private void bindTopAd(NativeAd nativeAd, String placementId) {
        BydLTS adView = topAd;
        adView.rootLayout = (RelativeLayout) adView.findViewById(com.fw.basemodules.R.id.root);
        adView.titleView = (TextView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_title);
        adView.iconView = (ImageView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_icon);
        adView.actionView = (TextView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_action);
        adView.descView = (TextView) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_desc);
        adView.adFlagView = (TextView) adView.findViewById(com.fw.basemodules.R.id.ad_flag);
        adView.adChoiceContainer = (LinearLayout) adView.findViewById(com.fw.basemodules.R.id.whirl_ad_choice_container);
        if (nativeAd.getAdIcon() != null) {
            w.a(adView.getContext()).a(nativeAd.getAdIcon().getUrl()).a(adView.iconView, null);
        }
        adView.titleView.setText(nativeAd.getAdTitle());
        adView.descView.setText(nativeAd.getAdBody());
        adView.actionView.setText(nativeAd.getAdCallToAction());
        if (adView.adChoiceContainer != null && adView.adChoiceContainer.getChildCount() > 0) {
            adView.adChoiceContainer.removeAllViews();
        }
        AdChoicesView choicesView = new AdChoicesView(adView.getContext(), nativeAd, true);
        adView.adChoiceContainer.addView(choicesView);
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(adView.rootLayout);
        AdTracker.track(adView.getContext(), nativeAd, placementId, 12);
    }

    /**
     * Both the load and the impression callbacks bind the ad when it carries a NativeAd, and hide
     * the header, divider and ad view when it does not. The cast assumes every Ad passed in is a
     * NativeAdData.
     */
    private AdListener topAdListener = new AdListener() {
        @Override
        public void onAdLoaded(Ad ad) {
            if (ad != null) {
                NativeAd nativeAd = ((NativeAdData)ad).getNativeAd();
                if (nativeAd != null) {
                    headerView.setVisibility(View.VISIBLE);
                    topAdDivider.setVisibility(View.VISIBLE);
                    topAd.setVisibility(View.VISIBLE);
                    bindTopAd(nativeAd, ad.getPlacementId());
                } else {
                    headerView.setVisibility(View.GONE);
                    topAdDivider.setVisibility(View.GONE);
                    topAd.setVisibility(View.GONE);
                }

            } else {
                headerView.setVisibility(View.GONE);
                topAdDivider.setVisibility(View.GONE);
                topAd.setVisibility(View.GONE);
            }


        }

        @Override
        public void onAdError(AdError adError) {

        }

        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdImpression(Ad ad) {
            if (ad != null) {
                NativeAd nativeAd = ((NativeAdData)ad).getNativeAd();
                if (nativeAd != null) {
                    headerView.setVisibility(View.VISIBLE);
                    topAdDivider.setVisibility(View.VISIBLE);
                    topAd.setVisibility(View.VISIBLE);
                    bindTopAd(nativeAd, ad.getPlacementId());
                } else {
                    headerView.setVisibility(View.GONE);
                    topAdDivider.setVisibility(View.GONE);
                    topAd.setVisibility(View.GONE);
                }

            } else {
                headerView.setVisibility(View.GONE);
                topAdDivider.setVisibility(View.GONE);
                topAd.setVisibility(View.GONE);
            }
        }


    };
}
