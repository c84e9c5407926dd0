/*
 * Shows the user's installed apps from AppsProvider and lets the user set or clear one flag column
 * per app (IS_CLEAN_WHITE for the only accepted page target). The screen switches between a view
 * of flagged apps and a view of unflagged apps to add. onCreate reads the target, sets up the
 * column, strings and search box, then starts LoadAppsTask. Each setMode call reruns that task: it
 * queries through queryApps off the main thread, caches each app's flag in lockStates, then
 * rebuilds the header, swaps the adapter's cursor and requests a native ad. bindView picks a
 * checkbox or a toggle icon from pageMode and lockStates, and toggleLock writes the column and
 * updates that cache.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.util.AdLoadTask;
import com.ralrobex.security.memory.booster.battery.commom.util.AdLoadTask.AdLoadListener;
import com.ralrobex.security.memory.booster.battery.commom.util.AdStatistics;
import com.ralrobex.security.memory.booster.battery.commom.util.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageUtils;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.d.a.w;
import com.facebook.ads.MediaView;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.model.AdResult;
import com.fw.basemodules.utils.OmAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BearSMg extends BaseActivity {

    /**
     * Read from the PAGE_TARGET extra; it picks the column, the strings and which analytics event
     * onResume logs.
     */
    private int pageTarget;
    /**
     * One of the MODE_* constants; queryApps, bindView, updateTitle and updateMenuItems all branch
     * on it, so it must be set before a reload starts.
     */
    private int pageMode;

    private boolean showSettingItem;
    private boolean showAddItem;
    private boolean showLockAction;
    private boolean userAppsOnly;
    /**
     * Written by LoadAppsTask.doInBackground and read by onPostExecute to decide whether to retry
     * the load.
     */
    private boolean listEmpty;
    /**
     * Set only after toggleLock changes a row, and cleared on each onResume.
     */
    private boolean listChanged;
    /**
     * Counts consecutive empty loads for the retry in onPostExecute; setMode resets it so each new
     * mode gets the full set of retries.
     */
    private int retryCount;
    /**
     * Provider column that queryApps filters on and toggleLock writes; it is joined into the
     * selection text unescaped, so it has to be a plain column name.
     */
    private String lockColumn;

    /**
     * Title per mode, header button label, row icons, and toast formats that take the app name as
     * their argument.
     */
    private int listTitleRes;
    private int lockedTitleRes;
    private int ignoreTitleRes;
    private int addButtonRes;
    private int closeIconRes;
    private int addIconRes;
    private int addedToastRes;
    private int removedToastRes;

    /**
     * Ad views inside the MODE_LOCK header; they stay null until that header is inflated for the
     * first time, and onAdLoaded returns early while adRoot is null.
     */
    private RelativeLayout adRoot;
    private TextView adTitle;
    private ImageView adImage;
    private MediaView adMediaView;
    private ImageView adIcon;
    private TextView adDesc;
    private TextView adAction;
    private LinearLayout adChoiceContainer;

    private AppListAdapter adapter;
    /**
     * Native request for placement 39, replaced after every load; the interstitial for placement
     * 38 below is started once in onCreate. onDestroy cancels both.
     */
    private AdLoadTask nativeAdLoader;
    private AdLoadTask interstitialLoader;

    private MenuItem settingItem;
    private MenuItem addItem;
    private Toolbar toolbar;

    private int headerHeight;
    /**
     * List header, present only in MODE_LOCK; onPreExecute removes it before each reload so the
     * list never holds two.
     */
    private View headerView;
    private RelativeLayout searchBoxLayout;
    ListView appList;
    ImageView searchDelete;
    TextView lockAppNum;
    EditText searchEdit;
    TextView emptyView;
    private View progressLayout;
    private View lockLayout;
    private View lockButton;

    /**
     * Packages ticked in MODE_APPS_LIST; each load adds every row whose APP_IS_RECOMMENDED_LOCK is
     * 1.
     */
    private List<String> selectedPackages = new ArrayList<>();
    /**
     * Package name to its current lockColumn value, cached so a row's icon can flip after a toggle
     * without running the query again.
     */
    private HashMap<String, Boolean> lockStates = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getInt also returns 0 when the extra is missing, so an intent without PAGE_TARGET ends
        // in the finish branch.
        pageTarget = 0;

        Intent intent = getIntent();
        if (null != intent) {
            Bundle extras = intent.getExtras();
            if (null != extras) {
                pageTarget = extras.getInt("PAGE_TARGET");
            }
        }

        // Target 1 is the ignore list, kept in the IS_CLEAN_WHITE column. It opens in MODE_LOCK,
        // which shows the apps already on the list. Any other target has nothing configured, so
        // the screen closes without loading.
        if (pageTarget != 1) {
            android.util.Log.e("AppsStatusManager", "Page target not defined");
            finish();
            return;
        }
        else {
            pageMode = MODE_LOCK;
            showSettingItem = false;
            showAddItem = false;
            // userAppsOnly makes queryApps add the APP_TYPE= 1 filter, so system apps are left out
            // of every mode.
            userAppsOnly = true;
            showLockAction = false;
            listEmpty = false;
            lockColumn = "IS_CLEAN_WHITE";
            listTitleRes = R.string.ignore_list;
            lockedTitleRes = R.string.ignore_list;
            ignoreTitleRes = R.string.add_to_ignore_list;
            addButtonRes = R.string.add_to_ignore_list;
            addedToastRes = R.string.ignore_list_added;
            removedToastRes = R.string.ignore_list_removed;
            closeIconRes = R.drawable.ic_close_gray;
            addIconRes = R.drawable.ic_add_gray;
        }
        
        // Views are looked up only after the target check, because the finish branch returns
        // before any layout is set.
        setContentView(R.layout.activity_apps_status_manager);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        updateTitle();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.margin_48);

        appList = (ListView) findViewById(R.id.file_manager_lv);
        lockLayout = findViewById(R.id.lock_btn_layout);
        lockButton = findViewById(R.id.lock_btn);
        lockAppNum = (TextView) findViewById(R.id.lock_app_num);
        progressLayout = findViewById(R.id.init_apk_progress_layout);
        emptyView = (TextView) findViewById(R.id.select_file_empty);
        searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
        searchEdit = (EditText) findViewById(R.id.app_search_edit);
        searchDelete = (ImageView) findViewById(R.id.app_search_delete);
        // Filtering runs on every edit. When nothing matches, the adapter keeps its previous
        // cursor, the empty result is closed and only the empty view is shown.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    searchDelete.setVisibility(View.VISIBLE);
                } else {
                    searchDelete.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                String text = searchEdit.getText().toString();

                // Runs only once the first LoadAppsTask has built the adapter. On later reloads,
                // the setText call in onPreExecute also ends up here.
                if (adapter != null) {
                    Cursor cursor = queryApps(text);

                    if (cursor != null && cursor.getCount() > 0) {
                        adapter.changeCursor(cursor);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.GONE);
                        appList.setVisibility(View.VISIBLE);
                    } else {
                        if (cursor != null) {
                            cursor.close();
                        }
                        emptyView.setVisibility(View.VISIBLE);
                        appList.setVisibility(View.GONE);
                    }
                }
            }
        });

        searchEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled on key down only: it runs the same filter as the watcher, hides
                // the keyboard and consumes the key. Other keys, and the key-up, fall through with
                // false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            if (searchEdit != null) {

                                String text = searchEdit.getText().toString();

                                if (adapter != null) {
                                    Cursor cursor = queryApps(text);

                                    if (cursor != null && cursor.getCount() > 0) {
                                        adapter.changeCursor(cursor);
                                        adapter.notifyDataSetChanged();
                                        emptyView.setVisibility(View.GONE);
                                        appList.setVisibility(View.VISIBLE);
                                    } else {
                                        if (cursor != null) {
                                            cursor.close();
                                        }
                                        emptyView.setVisibility(View.VISIBLE);
                                        appList.setVisibility(View.GONE);
                                    }
                                }

                                StorageUtils.hideKeyboard(BearSMg.this);
                            }

                            return true;
                    }
                }
                return false;
            }
        });

        searchDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which queries with an empty string and
                // brings back the unfiltered list.
                searchEdit.setText("");
            }
        });

        appList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the list still scroll and get clicks after the keyboard is
                // hidden.
                StorageUtils.hideKeyboard(BearSMg.this);
                return false;
            }
        });

        new LoadAppsTask().execute(new Void[0]);

        if (pageTarget == 1) {
            // Preloads the interstitial for placement 38; onKeyDown tries to show it when the user
            // backs out.
            interstitialLoader = new AdLoadTask(this, 38, null, true);
            interstitialLoader.execute(new Void[0]);
        }
    }

    /**
     * A mode with no case leaves the current title unchanged. For target 1, MODE_APPS_LIST and
     * MODE_LOCK both use the ignore_list string.
     */
    private void updateTitle() {
        switch (pageMode) {
            case MODE_APPS_LIST:
                setTitle(listTitleRes);
                break;
            case MODE_LOCK:
                setTitle(lockedTitleRes);
                break;
            case MODE_IGNORE_LIST:
                setTitle(ignoreTitleRes);
                break;
        }
    }

    /**
     * Called from onCreateOptionsMenu and from onPostExecute, whichever comes last, hence the null
     * checks. Both items are hidden first, then the add item is shown only in MODE_LOCK, and the
     * setting item only when showSettingItem is set.
     */
    private void updateMenuItems() {
        if (null != settingItem) {
            settingItem.setVisible(false);
        }
        if (null != addItem) {
            addItem.setVisible(false);
        }

        switch (pageMode) {
            case MODE_APPS_LIST:
                break;
            case MODE_LOCK:
                if (null != addItem) {
                    addItem.setVisible(true);
                }
                if (showSettingItem) {
                    if (null != settingItem) {
                        settingItem.setVisible(true);
                    }
                }
                break;
            case MODE_IGNORE_LIST:
                if (showSettingItem) {
                    if (null != settingItem) {
                        settingItem.setVisible(true);
                    }
                }
                break;
        }
    }

    /**
     * The add action and the header button move to pageMode + 1, so this order is required:
     * MODE_LOCK (1) + 1 gives MODE_IGNORE_LIST (2).
     */
    final static int MODE_APPS_LIST = 0;
    final static int MODE_LOCK = 1;
    final static int MODE_IGNORE_LIST = 2;
    final void setMode(int pageMode) {

        // For target 2, leaving the ticked list for MODE_LOCK writes APP_IS_LOCKED = 1 for every
        // selected package in one batch, then records apps_locker_initialized in preferences.
        if (pageTarget == 2) {
            if (this.pageMode == MODE_APPS_LIST &&
                    pageMode == MODE_LOCK) {

                if (selectedPackages.size() > 0) {
                    ArrayList<ContentProviderOperation> ops = new ArrayList<>();
                    for (String packageName : selectedPackages) {
                        ops.add(android.content.ContentProviderOperation.newUpdate(AppsProvider.CONTENT_URI)
                                .withValue("APP_IS_LOCKED", 1)
                                .withSelection("PACKAGE_NAME='" + packageName + "'", null)
                                .withYieldAllowed(true)
                                .build());
                    }
                    try {
                        getContentResolver().applyBatch(AppsProvider.AUTHORITY, ops);
                    } catch (RemoteException ignored) {
                    } catch (OperationApplicationException ignored) {
                    }
                }

                SharedPreferences preferences = getSharedPreferences("CleanMyAndroid", MODE_PRIVATE);
                preferences.edit().putBoolean("apps_locker_initialized", true).commit();
            }
        }

        // The field changes before the reload starts, because LoadAppsTask and queryApps read
        // pageMode to build the query and the header.
        this.pageMode = pageMode;
        retryCount = 0;
        new LoadAppsTask().execute(new Void[0]);
    }

    /**
     * Builds the selection step by step. For MODE_LOCK with the query "ma", it reads
     * (APP_IS_UNINSTALL = 0) AND (PACKAGE_NAME != own package) AND (IS_CLEAN_WHITE = 1) AND
     * (APP_TYPE= 1) AND (APP_NAME LIKE '%ma%' ). It returns null if the query throws, and callers
     * treat null as empty. The caller owns the cursor and must close it or hand it to the adapter.
     */
    private Cursor queryApps(String query) {
        Cursor cursor = null;
        String sortOrder = "APP_NAME COLLATE LOCALIZED ASC";
        String where = "(APP_IS_UNINSTALL = 0)" +
                " AND (PACKAGE_NAME != '" + getPackageName() + "')";

        switch (pageMode) {
            case MODE_APPS_LIST:
                // Only the ticking view puts recommended apps first; the other modes keep the
                // localized name order.
                sortOrder = "APP_IS_RECOMMENDED_LOCK DESC, APP_NAME ASC";
                break;

            case MODE_LOCK:
                where = where + " AND (" + lockColumn + " = 1)";
                break;

            case MODE_IGNORE_LIST:
                where = where + " AND (" + lockColumn + " = 0)";
                break;
        }

        if (userAppsOnly) {
            where = where + " AND (APP_TYPE= 1)";
        }

        if (!TextUtils.isEmpty(query)) {
            where = where + " AND (APP_NAME LIKE " + DatabaseUtils.sqlEscapeString("%" + query + "%") + " )";
        }

        try {
            cursor = getContentResolver().query(AppsProvider.CONTENT_URI, null, where, null, sortOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return cursor;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.apps_status_manager_menu, menu);
        settingItem = menu.findItem(R.id.setting);
        addItem = menu.findItem(R.id.action_add);
        updateMenuItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Only visible in MODE_LOCK, so this step moves from the flagged list to the unflagged
            // apps to add.
            case R.id.action_add:
                setMode(pageMode + 1);
                break;

            case android.R.id.home:
                // Up from the add view goes back to the flagged list instead of closing the
                // screen.
                if (pageMode == MODE_IGNORE_LIST) {
                    setMode(MODE_LOCK);
                    return true;
                }
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts each visible period with no recorded change.
        listChanged = false;
        if (pageTarget == 2) {
            EventTracker.logEvent(this, "appslocker", "null");
        } else {
            EventTracker.logEvent(this, "ignorelist", "null");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back in the add view reloads the flagged list and consumes the key. Any other
                // back shows the placement 38 interstitial, records an impression only if show
                // reports success, then lets super handle the key.
                if (pageMode == MODE_IGNORE_LIST) {
                    setMode(MODE_LOCK);
                    return true;
                }
                AdLoader adLoader = new AdLoader(getApplicationContext(), 38);
                if (adLoader.show(null, null, null)) {
                    AdStatistics.recordImpression(getApplicationContext(), 38);
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != nativeAdLoader) {
            nativeAdLoader.cancel();
            nativeAdLoader = null;
        }
        if (null != interstitialLoader) {
            interstitialLoader.cancel();
            interstitialLoader = null;
        }
        // changeCursor closes the adapter's last cursor.
        if (adapter != null) {
            adapter.changeCursor(null);
        }
    }

    /**
     * The cached state picks the new value: an app cached as true gets 0 and the removed toast,
     * and an app that is missing or false gets 1 and the added toast. The cache, listChanged and
     * the toast change only when the update hits at least one row. The list is not queried again,
     * so the row stays in the current view with its icon flipped until the next load.
     */
    private boolean toggleLock(String packageName, String appName) {

        switch (pageMode) {
            case MODE_LOCK:
            case MODE_IGNORE_LIST:
                boolean isLocked;

                if (lockStates.containsKey(packageName)) {
                    isLocked = lockStates.get(packageName);
                } else {
                    isLocked = false;
                }

                ContentValues values = new ContentValues();
                if (isLocked) {
                    values.put(lockColumn, 0);
                } else {
                    values.put(lockColumn, 1);
                    if (pageTarget == 1) {
                        EventTracker.logEvent(this, "ignorelist", "add");
                    }
                }

                // The package name is joined into the selection as a quoted literal, so it matches
                // the row by exact name.
                int rows = getContentResolver().update(AppsProvider.CONTENT_URI, values, "PACKAGE_NAME='" + packageName + "'", null);

                if (rows > 0) {
                    listChanged = true;
                    lockStates.put(packageName, !isLocked);
                    Toast.makeText(this, getString(isLocked ? removedToastRes : addedToastRes, appName), Toast.LENGTH_SHORT).show();
                    return true;
                }

                break;
        }

        return true;
    }
    
    /**
     * One load cycle. onPreExecute clears the screen, doInBackground queries and fills the caches,
     * and onPostExecute shows the result or schedules a retry.
     */
    final class LoadAppsTask extends OmAsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            // Always unfiltered, because onPreExecute clears the search text as well.
            Cursor cursor = queryApps("");

            if (cursor == null || cursor.getCount() == 0) {
                listEmpty = true;
            } else {
                listEmpty = false;
            }

            // Walks every row to seed lockStates and selectedPackages. The cursor is left past the
            // last row, and CursorAdapter moves it itself when binding.
            if (null != cursor) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));

                    if (cursor.getInt(cursor.getColumnIndexOrThrow("APP_IS_RECOMMENDED_LOCK")) == 1) {
                        selectedPackages.add(packageName);
                    }

                    lockStates.put(packageName, cursor.getInt(cursor.getColumnIndexOrThrow(lockColumn)) == 1);

                    cursor.moveToNext();
                }
            }

            // Handed to onPostExecute, which either gives it to the adapter or closes it before a
            // retry.
            return cursor;
        }

        @Override
        protected void onPreExecute() {
            updateTitle();
            lockLayout.setVisibility(View.GONE);
            searchBoxLayout.setVisibility(View.GONE);
            appList.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            if (headerView != null) {
                // Each load inflates its own header, so the old one is removed before another is
                // added.
                appList.removeHeaderView(headerView);
                headerView = null;
            }

            searchEdit.setText("");
            // Detached so the list shows no stale rows while the progress view is up.
            appList.setAdapter(null);
        }

        @Override
        protected void onPostExecute(Object result) {

            final Cursor cursor = (Cursor) result;

            // While nothing is found, reload up to five times, one second apart
            if (listEmpty && (cursor == null || cursor.getCount() == 0)) {
                retryCount++;

                // Only the flagged view and the ticking view retry. An empty add view is shown at
                // once. Retries 1 to 5 each schedule a reload; the sixth empty result makes
                // retryCount 6 and falls through to show the empty list.
                if ((pageMode == MODE_APPS_LIST || pageMode == MODE_LOCK) && retryCount <= 5) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new LoadAppsTask().execute(new Void[0]);
                        }
                    }, 1000);
                    return;
                }
            }

            switch (pageMode) {
                case MODE_APPS_LIST:
                    break;

                case MODE_LOCK:
                    // Inflated again on each MODE_LOCK load; its button moves to the add view, and
                    // its ad views are stored in the fields for onAdLoaded.
                    headerView = LayoutInflater.from(BearSMg.this).inflate(R.layout.apps_status_manager_lv_header_2, null, false);
                    headerView.findViewById(R.id.btn_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setMode(pageMode + 1);
                        }
                    });
                    ((TextView)headerView.findViewById(R.id.btn_tv)).setText(addButtonRes);

                    adRoot = (RelativeLayout) headerView.findViewById(R.id.root);
                    adTitle = (TextView) headerView.findViewById(R.id.whirl_ad_title);
                    adImage = (ImageView) headerView.findViewById(R.id.whirl_ad_image);
                    adMediaView = (MediaView) headerView.findViewById(R.id.whirl_ad_mediaview);
                    adIcon = (ImageView) headerView.findViewById(R.id.whirl_ad_icon);
                    adDesc = (TextView) headerView.findViewById(R.id.whirl_ad_desc);
                    adAction = (TextView) headerView.findViewById(R.id.whirl_ad_action);
                    adChoiceContainer = (LinearLayout) headerView.findViewById(R.id.whirl_ad_choice_container);
                    break;

                default:
                    // The add view has no header, so the button and ad slot go away there.
                    headerView = null;
                    break;
            }
            
            if (headerView != null) {
                // Added before setAdapter below, because ListView on older Android versions throws
                // if a header is added after the adapter is set.
                appList.addHeaderView(headerView);
            }

            if (adapter == null) {
                adapter = new AppListAdapter(BearSMg.this, cursor);
            } else {
                // changeCursor closes the cursor from the previous load.
                adapter.changeCursor(cursor);
            }
            
            appList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // The bottom lock button appears only while ticking; the search box appears in the
            // other modes.
            lockLayout.setVisibility((pageMode == MODE_APPS_LIST)? View.VISIBLE : View.GONE);
            searchBoxLayout.setVisibility((pageMode == MODE_APPS_LIST)? View.GONE : View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            updateMenuItems();

            // A new native ad request for placement 39 is started after every load; the one before
            // is cancelled.
            if (nativeAdLoader != null) {
                nativeAdLoader.cancel();
            }
            nativeAdLoader = new AdLoadTask(BearSMg.this, 39, new AdLoadListener() {
                @Override
                public void onAdLoaded(AdResult nativeAd) {
                    if (adRoot == null) {
                        return;
                    }

                    ArrayList<View> clickableViews = new ArrayList();
                    // Only the action label is registered as clickable for the ad.
                    clickableViews.add(adAction);

                    // Size the ad view relative to the screen width
                    int adWidth = 0;
                    if (adRoot != null && adMediaView != null) {
                        RelativeLayout.LayoutParams adWidgetParams = (RelativeLayout.LayoutParams) adMediaView.getLayoutParams();
                        if (adWidgetParams != null) {
                            // For example, on a 1080 px wide screen where margin_12 is 36 px: 1080
                            // * 0.6 - 36 = 612 px wide, and (int)(612 * 0.54) = 330 px high.
                            adWidth = (int) (getResources().getDisplayMetrics().widthPixels * 0.6 - getResources().getDimensionPixelSize(R.dimen.margin_12));
                            adWidgetParams.width = adWidth;
                            adWidgetParams.height = (int) (adWidth * 0.54f);

                            ViewGroup.LayoutParams layoutParams = adRoot.getLayoutParams();
                            layoutParams.width = adWidth;
                            // Centering is set only for linear or frame parent params; other
                            // parent types keep their own rules.
                            if (layoutParams instanceof LinearLayout.LayoutParams) {
                                ((LinearLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                                ((FrameLayout.LayoutParams) layoutParams).gravity = Gravity.CENTER;
                            }
                            adRoot.setLayoutParams(layoutParams);
                        }
                    }
                    AdLoader adLoader = new AdLoader(getApplicationContext(), 39);
                    // show returns whether the ad was displayed; the slot is made visible and an
                    // impression recorded only then.
                    if (adLoader.show(adRoot, clickableViews, null)) {
                        adRoot.setVisibility(View.VISIBLE);
                        AdStatistics.recordImpression(getApplicationContext(), 39);
                    }
                }

                @Override
                public void onAdFailed() {
                    adRoot.setVisibility(View.GONE);
                }
            }, false);
            nativeAdLoader.execute(new Void[0]);
        }
    }
    
   /**
    * Binds provider rows to list items; newView inflates and caches child views, and bindView
    * fills them for the current pageMode.
    */
   public final class AppListAdapter extends CursorAdapter {

        public AppListAdapter(Context context, Cursor c) {
            super(context, c);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.apps_status_manager_list_item, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.appName = (TextView) view.findViewById(R.id.app_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
            holder.lockButton = (ImageView) view.findViewById(R.id.lock_button);
            holder.appIcon = (ImageView) view.findViewById(R.id.app_icon);
            holder.optionLayout = (LinearLayout) view.findViewById(R.id.app_option_layout);
            holder.divider = view.findViewById(R.id.divider);
            // The holder is stored as the tag so bindView can reuse recycled rows without looking
            // the views up again.
            view.setTag(holder);
            
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final ViewHolder holder = (ViewHolder) view.getTag();
            final String appName = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
            final String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));

            holder.appName.setText(appName);

            // The tag holds the package the icon was last requested for, so binding the same
            // package to this view again skips the request.
            if (holder.appIcon.getTag() == null || !holder.appIcon.getTag().equals("pkg://" + packageName)) {
                w.a(BearSMg.this).a("pkg://" + packageName).b().a().a(holder.appIcon, null);
                holder.appIcon.setTag("pkg://" + packageName);
            }

            switch (pageMode) {
                case MODE_APPS_LIST:
                    holder.lockButton.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setChecked(selectedPackages.contains(packageName));
                    // Listeners are set again on every bind, because recycled views would
                    // otherwise keep the closure of another package. The checkbox and the whole
                    // row both toggle membership and then reread it, so the tick matches
                    // selectedPackages.
                    holder.checkBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedPackages.contains(packageName)) {
                                selectedPackages.remove(packageName);
                            } else {
                                selectedPackages.add(packageName);
                            }
                            holder.checkBox.setChecked(selectedPackages.contains(packageName));
                        }
                    });
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (selectedPackages.contains(packageName)) {
                                selectedPackages.remove(packageName);
                            } else {
                                selectedPackages.add(packageName);
                            }
                            holder.checkBox.setChecked(selectedPackages.contains(packageName));
                        }
                    });
                    break;
                    
                case MODE_LOCK:
                case MODE_IGNORE_LIST:
                    holder.lockButton.setVisibility(View.VISIBLE);
                    holder.checkBox.setVisibility(View.GONE);
                    updateLockIcon(holder.lockButton, packageName);
                    // Only the option area toggles; the icon is refreshed from lockStates right
                    // after the write.
                    holder.optionLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            toggleLock(packageName, appName);
                            updateLockIcon(holder.lockButton, packageName);
                        }
                    });
                    break;
            }

            int position = cursor.getPosition();
            // The cursor position excludes the header, so the first app row has no divider above
            // it.
            holder.divider.setVisibility((position == 0) ? View.GONE : View.VISIBLE);
        }

       /**
        * Shows the close icon for apps cached as flagged, and the add icon for unflagged or
        * uncached apps; other modes leave the image alone.
        */
       private void updateLockIcon(ImageView imageView, String packageName) {
           switch (pageMode) {
               case MODE_LOCK:
               case MODE_IGNORE_LIST:
                   imageView.setImageResource(lockStates.containsKey(packageName) && lockStates.get(packageName) ? closeIconRes : addIconRes);
                   break;
           }
       }
    }

    /**
     * Child views of one row, looked up once in newView and reused on each bind.
     */
    static final class ViewHolder {
        ImageView appIcon;
        TextView appName;
        CheckBox checkBox;
        ImageView lockButton;
        LinearLayout optionLayout;
        View divider;
    }
}
