/*
 * Lists the installed apps from a content provider in a sortable, searchable list, lets the user
 * select one or many of them, and opens, uninstalls or backs up the selection. Selection state
 * lives in AppSelectionManager, and its four callbacks and resetSelection all post handler message
 * 2, which either shows the per-app dialog or redraws the multi-select action bar. A backup runs
 * one AppScanner per app through backupApp, while handler messages 3, 4 and 5 move the bottom
 * sheet through start, progress and completion using counters shared on the activity.
 * BackupListLoader loads the already backed-up package:version keys that rows use for their badge,
 * and it also swaps in a fresh app cursor. Native ads fill the list header (slot 12) and the
 * backup sheet (slot 31).
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.ralrobex.security.memory.booster.battery.bean.AppBean;
import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.appsmanager.AppScanner;
import com.ralrobex.security.memory.booster.battery.event.AppRemovedEvent;
import com.ralrobex.security.memory.booster.battery.event.AppsChangedEvent;
import com.ralrobex.security.memory.booster.battery.event.AppAddedEvent;
import com.ralrobex.security.memory.booster.battery.selection.AppSelectionManager;
import com.ralrobex.security.memory.booster.battery.d.AsyncTaskBase;
import com.ralrobex.security.memory.booster.battery.d.DialogFactory;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.model.AppsLoadTask;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.model.AppsRepository;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;
import com.ralrobex.security.memory.booster.battery.view.ConfirmDialog;
import com.ralrobex.security.memory.booster.battery.view.DialogHelper;
import com.ralrobex.security.memory.booster.battery.view.FilterSelectView;
import com.ralrobex.security.memory.booster.battery.view.NativeAdTouchListener;
import com.ralrobex.security.memory.booster.battery.view.NewFileAdView;
import com.ralrobex.security.memory.booster.battery.view.ScrollDetectableListView;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdLoader;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.FacebookAdResult;
import com.fw.basemodules.ad.report.AdReporter;
import com.fw.basemodules.ad.view.AdListTopStyle;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executors;

public class AppsManagerActivity extends BaseActivity implements
		View.OnClickListener, AppSelectionManager.AppSelectionListener {

	/**
	 * Kept so onDestroy can cancel the running loader; each loadList(false) replaces it with a new
	 * one.
	 */
	BackupListLoader backupListLoader;
	/**
	 * Holds "packageName:version" strings of apps that have backups; BackupListLoader refills it
	 * and bindView reads it for the badge, so it is created in onCreate before the first load.
	 */
	private HashSet backedUpKeys;
	/**
	 * Every list, selection and sheet redraw is posted through this handler, which is created on
	 * the main thread in onCreate.
	 */
	AppActivityHandler handler;
	// The one dismiss listener of the backup sheet; the sheet keeps each listener once.
	final SheetStateListener sheetListener = new SheetStateListener(this);

	private Toolbar toolbar;
	TextView emptyView;
	private RelativeLayout searchBoxLayout;
	EditText searchEdit;
	ImageView searchDeleteView;
	private LinearLayout initProgressLayout;

	ScrollDetectableListView listView;
	AppListAdapter adapter;

	LinearLayout actionLayout;

	TextView fileCountView;
	LinearLayout backupLayout;
	LinearLayout openLayout;
	LinearLayout uninstallLayout;
	private ImageView closeButton;
	TextView backupViewBtn;
	TextView progressText;
	LinearLayout backupProgressLayout;
	LinearLayout backupCompleteLayout;
	SmoothProgressBar progressBar;
	BottomSheetLayout bottomSheet;
	View bottomSheetView;
	TextView completeNumView;
	TextView backupPathView;
	View blankView;
	NewFileAdView backupAdView;
	private AdLoader adLoader;
	/**
	 * The same instance is added and removed for slot 31, so removeListener in onKeyDown and
	 * onDestroy matches what startBackup registered.
	 */
	private AdEventListener backupAdListener = new AdLoadListener(this);

	AdResult nativeAdResult;
	AdListTopStyle topAdStyle;
	View headerView;
	View headerDivider;
	/**
	 * Listener for slot 12, the list header ad; it is registered in onCreate and removed in
	 * onDestroy.
	 */
	private AdEventListener listAdListener = new AdTrackingListener(this);

	/**
	 * Points at the scanner for the app currently being backed up; backupApp replaces it for each
	 * index.
	 */
	AppScanner scanner;

	private int searchBoxHeight;
	private int topMargin = 0;
	private int bottomMargin;
	/**
	 * Index 0 to 5 passed to setSortOrder; onCreate sets 5, and BackupListLoader reapplies it
	 * before each requery.
	 */
	public int sortType = 0;

	/**
	 * Flipped by toggleSelectAll and read for the menu title; message 2 resets it to false once
	 * the selection becomes empty.
	 */
	boolean allSelected;
	/**
	 * True from message 3 until message 5; while it is true, back asks to cancel instead of
	 * dismissing the sheet, and the sheet button reads cancel.
	 */
	boolean backingUp;
	/**
	 * successCount and totalCount feed the completion text; currentIndex, currentName, backedSize
	 * and totalSize feed the progress text and bar. totalSize also carries the size total of the
	 * current selection shown in the action bar.
	 */
	int successCount = 0;
	int currentIndex = 0;
	int totalCount = 0;
	String currentName = "";
	long totalSize = 0;
	long backedSize = 0;
	ConfirmDialog confirmDialog;

	AppSelectionManager selectionManager;
	/**
	 * Decides whether a selection opens the single-app dialog (false) or shows checkboxes and the
	 * action bar (true).
	 */
	boolean selectMode = false;
	static final String EVENT_CATEGORY_NAME = "appsmanager";

	/**
	 * Static entry that continues the backup chain at the given index by forwarding to the private
	 * backupApp.
	 */
	static void continueBackup(AppsManagerActivity activity, List list, int index) {
		activity.backupApp(list, index);
	}

	// shows the native ad loaded for the backup sheet, or the blank view if there is none
	static void showBackupAd(AppsManagerActivity activity) {
		// Takes the loader's map for slot 31 and the result stored under key 1; a missing map or
		// entry leads to the blank view below.
		HashMap ads = (HashMap) AdLoader.getInstance(activity).loadedAds.get(31);
		activity.nativeAdResult = ads != null ? (AdResult) ads.get(1) : null;
		if (activity.nativeAdResult != null) {
			NativeAd nativeAd = (NativeAd) activity.nativeAdResult.getAd();
			String placementId = activity.nativeAdResult.getPlacementId();
			if (nativeAd != null && nativeAd.isAdLoaded()) {
				NewFileAdView adView = activity.backupAdView;
				adView.titleView.setText(nativeAd.getAdTitle());
				adView.titleView.setSelected(true);
				adView.bodyView.setText(nativeAd.getAdBody());
				adView.actionView.setText(nativeAd.getAdCallToAction());
				if (nativeAd.getAdCoverImage() != null) {
					Picasso.with(adView.getContext()).load(nativeAd.getAdCoverImage().getUrl())
							.into(adView.coverView, null);
				}
				AdChoicesView choicesView = new AdChoicesView(adView.getContext(), nativeAd, true);
				choicesView.setVisibility(View.VISIBLE);
				adView.adChoicesContainer.removeAllViews();
				adView.adChoicesContainer.addView(choicesView);
				// Unregistering first drops any earlier binding before the content view is
				// registered for clicks and impressions.
				nativeAd.unregisterView();
				nativeAd.registerViewForInteraction(adView.contentView);
				nativeAd.setOnTouchListener(new NativeAdTouchListener(adView, nativeAd, placementId));
				AdReporter.reportShown(adView.getContext(), nativeAd, placementId, 31, null);
				activity.blankView.setVisibility(View.GONE);
				activity.backupAdView.setVisibility(View.VISIBLE);
				// When the sheet is already open, expanding it makes room for the ad view that
				// just became visible.
				if (activity.bottomSheet.isSheetShowing()) {
					activity.bottomSheet.expandSheet();
				}
			} else {
				activity.blankView.setVisibility(View.VISIBLE);
				activity.backupAdView.setVisibility(View.GONE);
			}
		} else {
			activity.blankView.setVisibility(View.VISIBLE);
			activity.backupAdView.setVisibility(View.GONE);
		}
	}

	/**
	 * Leaves multi-select mode; the return value is always false.
	 */
	static boolean clearSelectMode(AppsManagerActivity activity) {
		activity.selectMode = false;
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only screens reported as large or xlarge may rotate; any other size class is locked to
		// portrait.
		boolean isTablet = (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  
		        == Configuration.SCREENLAYOUT_SIZE_XLARGE ;    
		boolean isBigTablet = (this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  
		        == Configuration.SCREENLAYOUT_SIZE_LARGE ; 
		boolean isLargeTablet = isTablet || isBigTablet;
		if (!isLargeTablet) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_apps_manager);

		// Handler, selection manager and key set must exist before loadList and the adapter,
		// because binding rows reads selectionManager and backedUpKeys.
		handler = new AppActivityHandler(this);
		selectionManager = new AppSelectionManager(this);
		backedUpKeys = new HashSet();

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		toolbar.setNavigationIcon(R.drawable.actionbar_back);
		setTitle(getString(R.string.apps_manager));

		Resources res = getResources();
		searchBoxHeight = res
				.getDimensionPixelSize(R.dimen.search_box_layout_height);
		topMargin = res.getDimensionPixelSize(R.dimen.margin_48);

		bottomMargin = res.getDimensionPixelSize(R.dimen.margin_48);

		// default order: last modified, newest first
		sortType = 5;
		allSelected = false;
		backingUp = false;
		totalCount = 0;
		totalSize = 0;
		backedSize = 0;
		successCount = 0;
		currentIndex = 0;
		currentName = "";

		listView = (ScrollDetectableListView) findViewById(R.id.installed_app_lv);

		emptyView = (TextView) findViewById(R.id.select_file_empty);
		searchBoxLayout = (RelativeLayout) findViewById(R.id.apk_search_box_layout);
		searchEdit = (EditText) findViewById(R.id.app_search_edit);
		searchDeleteView = (ImageView) findViewById(R.id.app_search_delete);

		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		fileCountView = (TextView) findViewById(R.id.file_count);
		openLayout = (LinearLayout) findViewById(R.id.action_open_layout);
		uninstallLayout = (LinearLayout) findViewById(R.id.action_uninstall_layout);
		backupLayout = (LinearLayout) findViewById(R.id.action_backup_layout);

		uninstallLayout.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		openLayout.setOnClickListener(this);

		// bottom sheet dialog
		bottomSheet = (BottomSheetLayout) findViewById(R.id.backup_bottom_sheet);
		bottomSheet.setPeekSheetTranslation(getResources().getDimensionPixelSize(R.dimen.backup_apps_bottomsheet_peek_height));
		// if click on dialog, ignore touchevent
		bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
		bottomSheetView = LayoutInflater
				.from(this)
				.inflate(R.layout.apps_backup_bottom_sheet,
						null);
		backupProgressLayout = (LinearLayout) bottomSheetView
				.findViewById(R.id.backup_progress_layout);
		backupCompleteLayout = (LinearLayout) bottomSheetView
				.findViewById(R.id.backup_complete_layout);
		progressText = (TextView) bottomSheetView
				.findViewById(R.id.progress_text);
		progressBar = (SmoothProgressBar) bottomSheetView
				.findViewById(R.id.backup_progressbar);
		completeNumView = (TextView) bottomSheetView
				.findViewById(R.id.complete_num);
		backupPathView = (TextView) bottomSheetView
				.findViewById(R.id.backup_path_text);
		blankView = bottomSheetView.findViewById(R.id.blank_view);
		backupAdView = (NewFileAdView) bottomSheetView
				.findViewById(R.id.backup_ad);
		backupViewBtn = (TextView) bottomSheetView
				.findViewById(R.id.backup_view_btn);
		closeButton = (ImageView) bottomSheetView.findViewById(R.id.close_btn);

		initProgressLayout = (LinearLayout) findViewById(R.id.init_apk_progress_layout);

		// Must run before the first query so the initial cursor uses order 5 rather than the
		// field's name-ascending default.
		setSortOrder(sortType);

		// queryApps returns null when the provider query throws; CursorAdapter accepts a null
		// cursor and then shows no rows.
		Cursor cursor = queryApps();
		if (adapter == null) {
			adapter = new AppListAdapter(this, cursor);
		}

		ScrollDetectableListView lv = listView;
		headerView = LayoutInflater.from(this).inflate(R.layout.apps_manager_lv_headerview_layout,
				null, false);
		topAdStyle = (AdListTopStyle) headerView.findViewById(R.id.top_list_ad);
		topAdStyle.findViewById(R.id.ad_action).setBackgroundColor(
			ContextCompat.getColor(this, R.color.theme_color_accent));
		headerDivider = headerView.findViewById(R.id.top_list_ad_divider);
		// The header is added before setAdapter, which older ListView versions require.
		lv.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(null);
		listView.setOnItemLongClickListener(null);
		// Shows the progress layout and hides the list until BackupListLoader finishes and swaps
		// in a fresh cursor.
		loadList(false);

		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		searchEdit.setOnKeyListener(new SearchKeyListener(this));
		searchDeleteView.setOnClickListener(new ClearSearchClickListener(this));

		listView.setOnTouchListener(new HideKeyboardTouchListener(this));
		backupViewBtn.setOnClickListener(new BackupHistoryClickListener(this));
		closeButton.setOnClickListener(new SheetCloseClickListener(this));
		// The listener is added before the load starts so it is already in place when slot 12
		// reports.
		adLoader = AdLoader.getInstance(this);
		adLoader.addListener(12, listAdListener);
		adLoader.loadAd(12);
		// register for the onEvent callbacks below
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View view) {
		// With nothing selected, the action buttons do nothing.
		if (selectionManager.getSelectedApps().isEmpty()) {
			return;
		}

		switch (view.getId()) {
		case R.id.action_backup_layout:
			// startBackup runs first because it reads the selection that resetSelection then
			// clears.
			startBackup();
			resetSelection();
			break;
		case R.id.action_uninstall_layout:
			// Open and uninstall act only when exactly one app is selected; with several selected,
			// the click only clears the selection.
			if (selectionManager.selectedApps.size() == 1) {
				AppBean bean = selectionManager.getSelectedApps()
						.get(0);
				AppBackupFiles.uninstallApp(this, bean.packageName);

				EventTracker.logEvent(this, EVENT_CATEGORY_NAME, "uninstall");
			}
			resetSelection();
			break;
		case R.id.action_open_layout:
			if (selectionManager.selectedApps.size() == 1) {
				AppBean bean = selectionManager.getSelectedApps()
						.get(0);
				AppBackupFiles.openApp(this, bean.packageName);

				EventTracker.logEvent(this, EVENT_CATEGORY_NAME, "open");
			}
			resetSelection();
			break;
		}

		resetSelection();
	}

	/**
	 * Resets ad slot 31 (removes the old listener, clears the cached ad, re-adds the listener and
	 * loads again), opens the sheet through message 3, recomputes the totals and starts the chain
	 * at index 0. For example, three selected apps of 10, 20 and 30 MB give totalCount 3 and
	 * totalSize 60 MB, replacing the running total that selectApp kept.
	 */
	final void startBackup() {
		if (selectionManager.selectedApps.size() <= 0) {
			return;
		}
		adLoader.removeListener(31, backupAdListener);
		adLoader.clearAd(31);
		adLoader.addListener(31, backupAdListener);
		adLoader.loadAd(31);

		List selectedApps = selectionManager.getSelectedApps();
		String trackCount = "(" + selectedApps.size() + ")";
		handler.sendMessage(handler.obtainMessage(3));
		totalCount = selectedApps.size();
		successCount = 0;
		totalSize = backedSize = 0;
		for (int idx = 0; idx < totalCount; idx ++) {
			totalSize += ((AppBean) selectedApps.get(idx)).size;
		}

		backupApp(selectedApps, 0);
		EventTracker.logEvent(this, EVENT_CATEGORY_NAME, "backup" + trackCount);
	}

	public final void resetSelection() {
		selectionManager.clearSelection();
		sendUpdateMessage();
	}

	/**
	 * Starts one AppScanner for list[index] and hands it an AppScanCallback carrying index and
	 * list. An index equal to the list size posts message 5 (finished), an index past it does
	 * nothing, and a null or empty list returns without posting anything.
	 */
	private void backupApp(List list, int index) {
		if (list == null || list.size() == 0) {
			return;
		}
		// the total duration is shared evenly across the selected apps
		long max_duration = AppScanner.totalDuration / list.size();
		AppBean bean = (index < list.size()) ? (AppBean) list.get(index) : null;

		if (bean != null) {
			scanner = new AppScanner(this, bean.apkPath, bean.name,
					bean.version, new AppScanCallback(this, index, list, bean), max_duration);
			scanner.execute();
		}

		if (index == list.size()) {
			handler.sendMessage(handler.obtainMessage(5));
		}
	}

	/**
	 * Lists only rows not marked as uninstalled, in the current sortOrder.
	 */
	private Cursor queryApps() {
		return queryApps("APP_IS_UNINSTALL = 0");
	}

	/**
	 * Any exception is printed and null is returned, so callers must cope with a null cursor.
	 */
	private Cursor queryApps(String selection) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(AppsProvider.CONTENT_URI, null,
					selection, null, sortOrder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * APP_TYPE ASC always comes first, so rows are grouped by type before the chosen key; COLLATE
	 * LOCALIZED is the locale-aware collation of Android's SQLite.
	 */
	String sortOrder = "APP_TYPE ASC, APP_NAME  COLLATE LOCALIZED ASC ";

	/**
	 * Maps 0/1 to name ascending/descending, 2/3 to size, and 4/5 to last-modified value; the
	 * result is stored in sortOrder for every later queryApps and is also returned.
	 */
	final String setSortOrder(int sort) {
		sortOrder = "APP_TYPE ASC, ";
		switch (sort) {
		case 0:
			sortOrder = sortOrder + "APP_NAME  COLLATE LOCALIZED ASC ";
			break;
		case 1:
			sortOrder = sortOrder + "APP_NAME  COLLATE LOCALIZED DESC ";
			break;
		case 2:
			sortOrder = sortOrder + "APP_SIZE_VALUE ASC ";
			break;
		case 3:
			sortOrder = sortOrder + "APP_SIZE_VALUE DESC ";
			break;
		case 4:
			sortOrder = sortOrder + "APP_LAST_MODI_VALUE ASC ";
			break;
		case 5:
			sortOrder = sortOrder + "APP_LAST_MODI_VALUE DESC ";
			break;
		default:
			break;
		}
		return sortOrder;
	}

	/**
	 * changeCursor closes the previous cursor, so no old cursor is left open after the swap.
	 */
	public final void refreshList() {
		Cursor cursor = queryApps();
		if (adapter != null) {
			adapter.changeCursor(cursor);

			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Puts the sheet back into its progress state, clears the selection and hides the list behind
	 * the progress layout. With refreshCache, the app table is rebuilt by AppsLoadTask on a
	 * background thread and TaskStartCallback is registered on the repository; otherwise only the
	 * backed-up keys and the app cursor are reloaded.
	 */
	public final void loadList(boolean refreshCache) {
		backupProgressLayout.setVisibility(View.VISIBLE);
		backupCompleteLayout.setVisibility(View.GONE);
		searchBoxLayout.setVisibility(View.GONE);
		// Uses backingUp so a reload during a running backup keeps the cancel label.
		backupViewBtn
				.setText(backingUp ? R.string.cancel : R.string.backup_view);
		backupAdView.setVisibility(View.GONE);
		blankView.setVisibility(View.VISIBLE);

		selectionManager.clearSelection();
		totalSize = 0;
		listView.setVisibility(View.GONE);
		initProgressLayout.setVisibility(View.VISIBLE);
		if (refreshCache) {
			// Detaching closes the current cursor, so the list holds no rows while the repository
			// rebuilds.
			adapter.changeCursor(null);
            // refresh new apklist
			AppsRepository repository = AppsRepository.getInstance(this);
			repository.listeners.add(new TaskStartCallback(this));
			Executors.newCachedThreadPool().execute(new AppsLoadTask(repository));
		} else {
			backupListLoader = new BackupListLoader();
			backupListLoader.execute();
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each of the four selection callbacks posts message 2, so every change is redrawn on the main
	 * thread after the current call returns.
	 */
	@Override
	public final void onSelectionChanged() {
		sendUpdateMessage();
	}

	@Override
	public final void onAppSelected() {
		sendUpdateMessage();
	}

	@Override
	public final void onAppDeselected() {
		sendUpdateMessage();
	}

	@Override
	public final void onSelectionCleared() {
		sendUpdateMessage();
	}

	private void sendUpdateMessage() {
		Message message = handler.obtainMessage(2);
		handler.sendMessage(message);
	}

	/**
	 * The button labelled cancel is handled by ManagerPanelClickListener and the one labelled ok
	 * by ResetClickListener; the dialog is kept in confirmDialog.
	 */
	final void showCancelBackupDialog() {
		confirmDialog = DialogFactory.createConfirmDialog(
				this,
				null,
				getString(R.string.cancel_backup_dialog_msg),
				R.string.cancel,
				new ManagerPanelClickListener(this),
				R.string.ok,
				new ResetClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// if backup bottomsheetLayout is showing, process backkey event
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (bottomSheet.isSheetShowing()) { // backup layout
				if (backingUp) {
					showCancelBackupDialog();
					return true;
				} else {
					bottomSheet.dismissSheet();

					if (adLoader != null) {
						adLoader.removeListener(
								31, backupAdListener);
						adLoader.cancelAd(31);
					}

					// Reloading refreshes the backed-up keys, so the apps just backed up show
					// their badge.
					loadList(false);
					return true;
				}
			} else if (selectMode) {
				resetSelection();
				totalSize = 0;
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventTracker.logEvent(this, EVENT_CATEGORY_NAME, "null");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.apps_manager_menu, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// The menu title follows allSelected, which toggleSelectAll flips.
		MenuItem selectAll = menu.findItem(R.id.menu_backup_select_all);
		if (selectAll != null) {
			selectAll
					.setTitle(allSelected ? R.string.unselect_all : R.string.select_all);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// If bottomsheetlayout is shown, ignore action
		if (bottomSheet.isSheetShowing()) {
			return false;
		}

		int id = item.getItemId();
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.menu_backup_hitsory) {
			Intent intent = new Intent(this, AppsBackupHistoryActivity.class);
			startActivity(intent);
		} else if (id == R.id.menu_backup_refresh) {
			if (bottomSheet.isSheetShowing()) {
				bottomSheet.dismissSheet();
			}
			// Rebuilds the app table instead of only requerying it.
			loadList(true);
		} else if (id == R.id.menu_backup_select_all) { 
			toggleSelectAll();
		} else if (id == R.id.menu_backup_sort) {
			FilterSelectView filterSelectView = new FilterSelectView(this, new FilterSelectCallback(this));
			filterSelectView.dialog.setContentView(filterSelectView.contentView);
	        filterSelectView.dialog.show();
			Window window = filterSelectView.dialog.getWindow();
			// The sort dialog is four fifths of the screen width: 1080 px gives 864 px.
			window.setLayout(filterSelectView.screenWidth * 4 / 5,	ViewGroup.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.CENTER);
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Switching on builds an AppBean for every row of the adapter's current cursor, so after a
	 * search with matches only the matching apps are selected, and totalSize becomes the sum of
	 * their sizes. Switching off leaves select mode, clears the selection and zeroes the total.
	 */
	private void toggleSelectAll() {
		selectMode = true;
		allSelected = !allSelected;

		if (allSelected) {
			List<AppBean> beans = new ArrayList<>();
			Cursor cursor = adapter.getCursor();
			// A null or empty cursor produces an empty selection.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					String name = cursor.getString(cursor.getColumnIndexOrThrow("APP_NAME"));
					String version = cursor.getString(cursor.getColumnIndexOrThrow("APP_VERSION"));
					long size = cursor.getLong(cursor.getColumnIndexOrThrow("APP_SIZE_VALUE"));
					String apkPath = cursor.getString(cursor.getColumnIndexOrThrow("APP_APK_PATH"));
					String packageName = cursor.getString(cursor.getColumnIndexOrThrow("PACKAGE_NAME"));
					int type = cursor.getInt(cursor.getColumnIndexOrThrow("APP_TYPE"));
					AppBean appBean = new AppBean();
					appBean.name = name;
					appBean.version = version;
					appBean.size = size;
					appBean.apkPath = apkPath;
					appBean.packageName = packageName;
					appBean.type = type;
					beans.add(appBean);
				} while (cursor.moveToNext());
			}
			selectionManager.setSelectedApps(beans);
			totalSize = 0;
			for (int i = 0; i < beans.size(); i++) {
				totalSize += beans.get(i).size;
			}
		} else {
			selectMode = false;
			selectionManager.clearSelection();
			totalSize = 0;
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Rows without an AppViewHolder tag are left alone. In select mode the checkbox replaces the
	 * more icon and shows as checked when the package is selected; otherwise the more icon
	 * returns.
	 */
	final void updateCheckbox(View view, String packageName) {
		if (view.getTag() instanceof AppViewHolder) {
			AppViewHolder holder = (AppViewHolder) view.getTag();
			if (selectMode) {
				holder.moreView.setVisibility(View.GONE);
				holder.checkbox.setVisibility(View.VISIBLE);

				if (holder.optionLayout != null && selectionManager != null
						&& selectionManager.isSelected(packageName)) {
					holder.checkbox
							.setImageResource(R.drawable.checkbox_selected);
				} else {
					holder.checkbox
							.setImageResource(R.drawable.checkbox_normal);
				}
			} else {
				holder.moreView.setVisibility(View.VISIBLE);
				holder.checkbox.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * In select mode, toggleApp returning true means the app was added: selecting a 12 MB app
	 * moves totalSize from 0 to 12 MB, and tapping it again moves it back to 0. Outside select
	 * mode the single toggled app is what message 2 turns into the per-app dialog.
	 */
	public final void selectApp(String name, String version, long size,
			String apk_path, String packageName, int type) {
		if (selectionManager != null) {
			if (selectMode) { // multiple selection mode
				AppBean bean = createBean(name, version, size, apk_path,
						packageName, type);
				if (selectionManager.toggleApp(bean)) {
					totalSize += size;
				} else {
					totalSize -= size;
				}
				// Redraws the rows so their checkboxes match the new selection.
				adapter.notifyDataSetChanged();
			} else { // single selection
				AppBean bean = createBean(name, version, size, apk_path,
						packageName, type);
				selectMode = false;
				selectionManager.toggleApp(bean);
			}
		}

	}

	/**
	 * Copies the six row values into a new AppBean; the selection manager and message 2 work with
	 * these objects.
	 */
	static AppBean createBean(String name, String version, long size,
			String apk_path, String packageName, int type) {
		AppBean appBean = new AppBean();
		appBean.name = name;
		appBean.version = version;
		appBean.size = size;
		appBean.apkPath = apk_path;
		appBean.packageName = packageName;
		appBean.type = type;
		return appBean;
	}

	@Override
	protected void onDestroy() {
		// Tears down in order: the selection, the backup-key loader, both ad slots, the EventBus
		// registration and finally the adapter's cursor.
		super.onDestroy();
		if (selectionManager != null) {
			selectionManager.selectedApps.clear();
		}

		if (backupListLoader != null) {
			backupListLoader.cancel();
		}

		if (adLoader != null) {
			adLoader.removeListener(31, backupAdListener);
			adLoader.cancelAd(31);

			adLoader.removeListener(
					12, listAdListener);
			adLoader.cancelAd(12);
		}
		EventBus.getDefault().unregister(this);
		// changeCursor closes the adapter's last cursor.
		if (adapter != null) {
			adapter.changeCursor(null);
		}
	}

	/**
	 * EventBus calls this on the main thread, so it can touch the views directly through loadList.
	 */
	public void onEventMainThread(AppsChangedEvent event) {
		loadList(false);
	}

	/**
	 * new Handler() binds to the Looper of the thread that EventBus posts on, and the refresh runs
	 * 300 ms later.
	 */
	public void onEvent(AppAddedEvent event) {
		if (event != null) {
			new Handler().postDelayed(new DelayedRefreshRunnable(this), 300);
		}
	}

	public void onEvent(AppRemovedEvent event) {
		if (event != null) {
			new Handler().postDelayed(new DelayedRefreshRunnable(this), 300);
		}
	}

	// filters the list by app name; an empty keyword lists every installed app
	static void filterApps(AppsManagerActivity activity, String keyword) {
		String selection = "APP_IS_UNINSTALL = 0";
		if (!TextUtils.isEmpty(keyword)) {
			selection = "(APP_IS_UNINSTALL = 0) AND (APP_NAME LIKE '%"
					+ keyword.replace("'", "''") + "%' )";
		}
		if (activity.adapter != null) {
			Cursor cursor = activity.queryApps(selection);
			// When nothing matches, the previous cursor stays in the adapter and only the empty
			// view is shown; the empty result is closed.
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

	// fills the ad in the list header, or hides the header if there is no ad
	static void showListAd(AppsManagerActivity activity, AdResult result) {
		if (result != null) {
			NativeAd nativeAd = ((FacebookAdResult) result).getNativeAd();
			if (nativeAd != null) {
				activity.headerView.setVisibility(View.VISIBLE);
				activity.headerDivider.setVisibility(View.VISIBLE);
				activity.topAdStyle.setVisibility(View.VISIBLE);
				AdListTopStyle adStyle = activity.topAdStyle;
				String placementId = result.getPlacementId();
				adStyle.rootLayout = (RelativeLayout) adStyle.findViewById(com.fw.basemodules.R.id.root);
				adStyle.titleView = (TextView) adStyle.findViewById(com.fw.basemodules.R.id.ad_title);
				adStyle.iconView = (ImageView) adStyle.findViewById(com.fw.basemodules.R.id.ad_icon);
				adStyle.actionView = (TextView) adStyle.findViewById(com.fw.basemodules.R.id.ad_action);
				adStyle.descView = (TextView) adStyle.findViewById(com.fw.basemodules.R.id.ad_desc);
				adStyle.flagView = (TextView) adStyle.findViewById(com.fw.basemodules.R.id.ad_flag);
				adStyle.adChoicesContainer = (LinearLayout) adStyle
						.findViewById(com.fw.basemodules.R.id.ad_choices_container);
				if (nativeAd.getAdIcon() != null) {
					Picasso.with(adStyle.getContext()).load(nativeAd.getAdIcon().getUrl())
							.into(adStyle.iconView, null);
				}
				adStyle.titleView.setText(nativeAd.getAdTitle());
				adStyle.descView.setText(nativeAd.getAdBody());
				adStyle.actionView.setText(nativeAd.getAdCallToAction());
				// Old AdChoices views are removed so repeated calls do not stack them.
				if (adStyle.adChoicesContainer != null && adStyle.adChoicesContainer.getChildCount() > 0) {
					adStyle.adChoicesContainer.removeAllViews();
				}
				AdChoicesView choicesView = new AdChoicesView(adStyle.getContext(), nativeAd, true);
				adStyle.adChoicesContainer.addView(choicesView);
				nativeAd.unregisterView();
				// As in showBackupAd, unregistering first lets the root layout take over the click
				// and impression binding.
				nativeAd.registerViewForInteraction(adStyle.rootLayout);
				AdReporter.reportListAdShown(adStyle.getContext(), nativeAd, placementId, 12);
			} else {
				activity.headerView.setVisibility(View.GONE);
				activity.headerDivider.setVisibility(View.GONE);
				activity.topAdStyle.setVisibility(View.GONE);
			}
		} else {
			activity.headerView.setVisibility(View.GONE);
			activity.headerDivider.setVisibility(View.GONE);
			activity.topAdStyle.setVisibility(View.GONE);
		}
	}

	/**
	 * Cached child views of one list row, stored as the row's tag by newView.
	 */
	static final class AppViewHolder {
		TextView nameView;
		TextView sizeView;
		TextView versionView;
		ImageView checkbox;
		ImageView iconView;
		ImageView moreView;
		ImageView backedLogo;
		LinearLayout optionLayout;
		View divider;
	}

	/**
	 * Holds the activity weakly, so queued messages do not keep it alive; a message arriving after
	 * it is collected is ignored.
	 */
	static final class AppActivityHandler extends Handler {
		private final WeakReference activityRef;

		AppActivityHandler(AppsManagerActivity activity) {
			activityRef = new WeakReference(activity);
		}

		@Override
		public final void handleMessage(Message msg) {
			AppsManagerActivity activity = (AppsManagerActivity) activityRef
					.get();
			if (activity != null) {
				switch (msg.what) {
				// Each backup start adds the activity's SheetStateListener to the sheet (once), makes
				// the sheet ignore touches again and resets the progress text, bar and button label.
				case 3: { // backup started
					activity.backingUp = true;
					activity.actionLayout.setVisibility(View.GONE);
					activity.bottomSheet.showWithSheetView(
							activity.bottomSheetView);
					activity.bottomSheet.setIgnoreTouchEventAndBackKeyEvent(true);
					activity.bottomSheet.addOnSheetDismissedListener(activity.sheetListener);
					activity.progressText
							.setText(activity.getResources().getString(
									R.string.backup_ready));
					activity.backupProgressLayout.setVisibility(View.VISIBLE);
					activity.progressBar.setProgress(0);
					activity.backupCompleteLayout.setVisibility(View.GONE);
					activity.backupAdView.setVisibility(View.GONE);
					activity.backupViewBtn
							.setText(activity.backingUp ? R.string.cancel
									: R.string.backup_view);
					break;
				}
				case 4: { // backup progress
					// For example, "2/5(Maps)" follows the backing-up label when the second of
					// five apps is named Maps.
					activity.progressText.setText(activity.getResources()
							.getString(R.string.backuping_app)
							+ " "
							+ activity.currentIndex
							+ "/"
							+ activity.totalCount
							+ "(" + activity.currentName + ")");

					int progress = 0;
					// The zero check avoids dividing by zero; the product is taken in long, so 15
					// MB backed of 60 MB gives 100 * 15 / 60 = 25.
					if (activity.totalSize != 0) {
						progress = (int) (100 * activity.backedSize / activity.totalSize);
					}
					activity.progressBar.setProgress(progress);
					break;
				}
				// An empty selection hides the action bar and leaves both modes. Outside select
				// mode the first selected app gets a dialog with open, uninstall and backup
				// actions. In select mode the action bar shows the count and total size, with open
				// and uninstall offered only for a single app.
				case 2: { // selection changed
					List selectedApps = activity.selectionManager.getSelectedApps();
					if (selectedApps.size() <= 0) {
						activity.actionLayout.setVisibility(View.GONE);
						activity.allSelected = false;
						activity.selectMode = false;
					} else {
						AppBean bean = (AppBean) selectedApps.get(0);
						if (bean != null) {
							if (!activity.selectMode) {
								String apkPath = bean.apkPath;
								String name = bean.name;
								String packageName = bean.packageName;
								int type = bean.type;
								DialogHelper createDialog = new DialogHelper(activity);
								createDialog
										.addAction(R.drawable.ic_action_open, R.string.open,
												new OpenClickListener(activity,
														packageName, createDialog));
								UninstallClickListener uninstallClickListener = new UninstallClickListener(
										activity, type, packageName,
										createDialog);
								// Only type 1 counts as uninstallable; other types get a dimmed
								// item, though the click listener is still attached.
								boolean canUninstall = type == 1;
								View uninstallItem = createDialog.inflater.inflate(
										R.layout.operation_dialog_item, null);
								ImageView actionIcon = (ImageView) uninstallItem
										.findViewById(R.id.action_icon);
								((TextView) uninstallItem.findViewById(R.id.action_text))
										.setText(createDialog.context.getString(R.string.uninstall));
								actionIcon.setImageResource(R.drawable.ic_action_delete_black);
								if (!canUninstall) {
									uninstallItem.findViewById(R.id.action_layout).setAlpha(0.2F);
								}
								uninstallItem.setOnClickListener(uninstallClickListener);
								createDialog.container.addView(uninstallItem);
								createDialog.addAction(R.drawable.ic_action_backup, R.string.backup,
										new ManagerActionClickListener(
												activity, createDialog));
								createDialog
										.setDismissListener(new AppsManagerDismissListener(
												activity));
							} else {
								if (activity.actionLayout != null) {
									if (activity.actionLayout.getVisibility() == View.GONE) {
										activity.actionLayout
												.setVisibility(View.VISIBLE);
									}
								}
								activity.backupLayout.setVisibility(View.VISIBLE);
								// Several apps show the count-based title with the formatted
								// totalSize and hide open and uninstall, which act on one app
								// only.
								if (selectedApps.size() > 1) {
									String sb = "" + activity.getString(R.string.bottom_sheet_list_title2,
											String.valueOf(selectedApps.size()))
											+ ", "
											+ MemoryUtils
													.formatSize(activity.totalSize);
									activity.fileCountView.setText(sb);
									activity.uninstallLayout
											.setVisibility(View.GONE);
									activity.openLayout
											.setVisibility(View.GONE);
								} else {
									String name = "" + activity.getString(R.string.bottom_sheet_list_title1);
									String sb = name
											+ ", "
											+ MemoryUtils
													.formatSize(activity.totalSize);
									activity.fileCountView.setText(sb);
									// Uninstall is offered only for type 1, matching the dialog
									// rule above.
									if (bean.type == 1) {
										activity.uninstallLayout
												.setVisibility(View.VISIBLE);
									} else {
										activity.uninstallLayout
												.setVisibility(View.GONE);
									}
									activity.openLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}
					break;
				}
				// The sheet takes touches and back again. Success 3 out of a totalCount of 5 adds
				// "/" and the fail label with 2; with no failures that part is left out.
				case 5: { // backup finished
					activity.bottomSheet
							.setIgnoreTouchEventAndBackKeyEvent(false);
					activity.backingUp = false;
					activity.backupProgressLayout.setVisibility(View.GONE);
					activity.backupCompleteLayout.setVisibility(View.VISIBLE);

					String complete = activity.getResources().getString(
							R.string.backup_completed)
							+ "("
							+ activity.getResources().getString(
									R.string.success) + ":" + activity.successCount;
					if (activity.totalCount - activity.successCount > 0) {
						complete += "/"
								+ activity.getResources().getString(
										R.string.fail) + ":"
								+ (activity.totalCount - activity.successCount);
					}
					complete += ")";
					activity.completeNumView.setText(complete);
					activity.backupPathView.setText(activity.getResources()
							.getString(R.string.backup_locate, AppBackupFiles.getBackupPath()));
					activity.backupViewBtn
							.setText(activity.backingUp ? R.string.cancel
									: R.string.backup_view);
					// Zeroing totalSize lets the next selection's total start from nothing.
					activity.totalSize = 0;
					activity.currentName = "";
					break;
				}
				}
			}
		}
	}

	/**
	 * The third constructor argument asks CursorAdapter to requery when the cursor's content
	 * changes.
	 */
	final class AppListAdapter extends CursorAdapter {

		final AppsManagerActivity activity = AppsManagerActivity.this;

		public AppListAdapter(Context context, Cursor cursor) {
			super(context, cursor, true);
		}

		@Override
		public final View newView(Context context, Cursor cursor,
				ViewGroup parent) {
			// The holder is attached as the tag so bindView and updateCheckbox can reach the child
			// views without lookups.
			View view = LayoutInflater.from(context).inflate(
					R.layout.apps_manager_list_item, parent, false);
			AppViewHolder holder = new AppViewHolder();
			holder.nameView = (TextView) view.findViewById(R.id.name);
			holder.sizeView = (TextView) view.findViewById(R.id.size);
			holder.versionView = (TextView) view.findViewById(R.id.version);
			holder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
			holder.moreView = (ImageView) view.findViewById(R.id.more);
			holder.iconView = (ImageView) view.findViewById(R.id.icon);
			holder.backedLogo = (ImageView) view.findViewById(R.id.backed_logo);
			holder.optionLayout = (LinearLayout) view
					.findViewById(R.id.app_option_layout);
			holder.divider = view.findViewById(R.id.divider);
			view.setTag(holder);
			return view;
		}

		@Override
		public final void bindView(View view, Context context, Cursor cursor) {
			AppViewHolder holder = (AppViewHolder) view.getTag();
			String size = cursor.getString(cursor
					.getColumnIndexOrThrow("APP_SIZE"));
			String apk_path = cursor.getString(cursor
					.getColumnIndexOrThrow("APP_APK_PATH"));
			String name = cursor.getString(cursor
					.getColumnIndexOrThrow("APP_NAME"));
			String packageName = cursor.getString(cursor
					.getColumnIndexOrThrow("PACKAGE_NAME"));
			String version = cursor.getString(cursor
					.getColumnIndexOrThrow("APP_VERSION"));
			// The file name passed to the listeners joins the file-safe name and version with an
			// underscore and ends in ".apk".
			String apk_name = AppBackupFiles.toFileSafe(name)
					+ "_"
					+ AppBackupFiles.toFileSafe(version)
					+ ".apk";
			long sizeValue = cursor.getLong(cursor
					.getColumnIndexOrThrow("APP_SIZE_VALUE"));
			int type = cursor.getInt(cursor
					.getColumnIndexOrThrow("APP_TYPE"));
			holder.nameView.setText(name);
			holder.sizeView.setText(size);
			holder.versionView.setText("V" + version);
			// The tag records the loaded icon URI, so a recycled row bound again to the same
			// package skips reloading its icon.
			if (holder.iconView.getTag() == null || !holder.iconView.getTag().equals("pkg://" + packageName)) {
				Picasso.with(AppsManagerActivity.this).load("pkg://" + packageName).fit().centerInside()
						.into(holder.iconView, null);
				holder.iconView.setTag("pkg://" + packageName);
			}
			// The badge is keyed by package and version, so a backup of one version does not mark
			// a different installed version.
			if (backedUpKeys.contains(packageName + ":" + version)) {
				holder.backedLogo.setVisibility(View.VISIBLE);
			} else {
				holder.backedLogo.setVisibility(View.GONE);
			}

			updateCheckbox(view, packageName);

			int position = cursor.getPosition();
			// The first row of the cursor has no divider above it.
			holder.divider.setVisibility(position == 0 ? View.GONE
					: View.VISIBLE);

			view.setOnClickListener(new ItemClickListener(this, position, name,
					version, apk_name, sizeValue, apk_path, packageName, type));

			view.setOnLongClickListener(new ItemLongClickListener(this, name,
					version, apk_name, sizeValue, apk_path, packageName, type));

			// In select mode the option area loses its ripple and toggles the checkbox; otherwise
			// it takes the theme's selectableItemBackground and opens the row's options.
			if (selectMode) {
				holder.optionLayout.setBackgroundResource(0);
				holder.optionLayout.setOnClickListener(new ItemCheckClickListener(
						this, position, name, version, apk_name, sizeValue,
						apk_path, packageName, type));
			} else {
				TypedValue outValue = new TypedValue();
				context.getTheme().resolveAttribute(
						R.attr.selectableItemBackground, outValue, true);
				holder.optionLayout.setBackgroundResource(outValue.resourceId);
				holder.optionLayout.setOnClickListener(new OptionClickListener(
						this, name, version, apk_name, sizeValue, apk_path,
						packageName, type));
			}
		}
	}

	/**
	 * Reads backup records on a background thread and applies them on the main thread, also
	 * swapping in a freshly sorted app cursor.
	 */
	final class BackupListLoader extends AsyncTaskBase {

		@Override
		protected final Object doInBackground() {
			Cursor cursor = AppsManagerActivity.this.getContentResolver().query(BackupAppsProvider.CONTENT_URI, null,
					"", null, "_id DESC");
			List backupList = new ArrayList();
			if (cursor != null) {
				// Each record becomes a "packageName:version" key, the same form that bindView
				// checks.
				for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
						.moveToNext()) {
					String packageName = cursor
							.getString(cursor
									.getColumnIndexOrThrow("PACKAGE_NAME"));
					String version = cursor
							.getString(cursor
									.getColumnIndexOrThrow("APP_VERSION"));
					backupList.add(packageName + ":" + version);
				}
				cursor.close();
			}

			return backupList;
		}

		@Override
		protected final void onPostExecute(Object result) {
			List list = (List) result;
			// The new keys replace the old set rather than adding to it.
			backedUpKeys.clear();
			backedUpKeys.addAll(list);

			// Requerying without a keyword replaces any search-filtered cursor with the full list;
			// changeCursor closes the previous one.
			setSortOrder(sortType);
			Cursor cursor = queryApps();
			if (adapter == null) {
				adapter = new AppListAdapter(AppsManagerActivity.this, cursor);
			} else {
				adapter.changeCursor(cursor);
			}

			// Only the first load after loadList reveals the list and the search box and hides the
			// progress layout.
			if (initProgressLayout.getVisibility() == View.VISIBLE) {
				initProgressLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				searchBoxLayout.setVisibility(View.VISIBLE);
			}

			adapter.notifyDataSetChanged();
		}
	}
}
