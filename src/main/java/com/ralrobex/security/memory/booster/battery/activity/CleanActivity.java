/*
 * Drives the junk-clean screen from scan to result: it binds CleanerService, receives its scan
 * callbacks, and turns them into progress-bar, status-text and junk-size animations. Scan
 * callbacks never touch views directly; they post messages or a runnable to ActivityHandler, which
 * reads and updates shared fields such as progressValue, targetProgress and currentSize. Every
 * reassignment of barAnimator cancels the previous one, so only one bar animation runs at a time.
 * The static helpers each take the activity and build the later stages: a three-row result list
 * slid up with the scan layout, a four-second countdown, rows sliding away, and a size counter
 * shrinking to zero. When the scan gives no sizes, totals and per-category sizes come from the
 * launching intent, saved preferences or random values, and onDestroy ends the animators, unbinds
 * the service and records whether the clean succeeded.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.bean.AppGroupInfo;
import com.ralrobex.security.memory.booster.battery.event.JunkCleanedEvent;
import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.notification.BoostNotification;
import com.ralrobex.security.memory.booster.battery.service.CleanerService;
import com.ralrobex.security.memory.booster.battery.view.RotateLoading;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Implements the service's scan callbacks; onScanStart, onItemScanned, onTotalSizeFound and
 * onScanComplete feed ActivityHandler, which performs the bar changes during the scan.
 */
public class CleanActivity extends BaseActivity implements CleanerService.CleanerCallback {

    private static final int ANIM_DURATION = 300;
    private static final long ANIM_RANGE_DURATION = 500;
    private static final long ANIM_DECEL_DURATION = 1000;
    /**
     * Multiplied by four this gives 8000, the bar value used for process memory and for scan
     * completion on the 0 to 10000 scan scale.
     */
    private static final int PROGRESS_INITIAL_MAX = 2000;
    /**
     * Percent scale in updateProgressFromSize: 250 bytes of a 1000-byte total gives 25.
     */
    private static final int FAKE_PROGRESS_RATIO = 100;
    /**
     * Bar maximum set by prepareScanView; message 1 animates the bar up to this full value.
     */
    private static final int SCAN_PROGRESS_RATIO = 10000;
    /**
     * Cap and floors for updateProgressFromSize when no total is known: 1 GB or more shows 90, and
     * small ratios are raised to 10 or 30.
     */
    private static final int FAKE_PROGRESS_FACTOR = 90;
    private static final int FAKE_PROGRESS_LOW_A = 10;
    private static final int FAKE_PROGRESS_MID_B = 30;
    private static final int BAR_FRAME_DURATION = 300;
    private static final int BAR_ANIMATION_MS = 3600;
    /**
     * Milliseconds of delay per listed item before progressRunnable first runs: four items wait
     * 200 ms.
     */
    private static final int APP_COUNT_FACTOR = 50;
    /**
     * Scale passed to setHighlightText for the number part of the size text.
     */
    private static final float HIGHLIGHT_SCALE = 1.8F;
    private static final int COLOR_WHITE = com.ralrobex.security.memory.booster.battery.R.color.white;
    private Toolbar toolbar;
    RotateLoading scanLoading;
    TextView junkInfoText;
    ImageView completeIcon;
    ImageView scanningIcon;
    View scanningLayout;
    View scanLoadingLayout;
    View loadingLayout;
    TextView scanStatusText;
    ProgressBar bottomProgressBar;
    View bottomButtonLayout;
    View buttonBackground;
    ImageView bottomButtonIcon;
    View timeProgressLayout;
    CircleProgressBar timeProgressBar;
    TextView timeProgressText;
    TextView stopButton;
    ListView resultList;
    ArrayAdapter resultAdapter;
    CleanerService cleanerService;
    /**
     * Set only by markCleanRequested.
     */
    boolean cleanRequested = false;
    AnimatorSet resultAnimator;
    ObjectAnimator slideAnimator;
    ValueAnimator barAnimator;
    ValueAnimator progressAnimator;
    ValueAnimator scanAnimator;
    ValueAnimator sizeAnimator;
    private ValueAnimator rangeAnimator;
    /**
     * Bar value reached by cache items: each APP_SYSTEM_CACHE item adds progressStep, and message
     * 2 eases it toward 7000.
     */
    int progressValue;
    /**
     * Equal share of the gap between the current bar value and 7000, computed in onScanStart.
     */
    int progressStep;
    /**
     * Pixel distance the scan layout and list slide up in showScanResult and back in
     * slideScanLayoutBack.
     */
    int translationDistance;
    /**
     * Set once startScanAnimation runs; after that onItemScanned and onTotalSizeFound ignore the
     * service.
     */
    boolean scanFinished = false;
    /**
     * Start value for the process-memory and completion bar animations; message 1 raises it to at
     * least the current bar value so the bar does not jump back.
     */
    int targetProgress;
    private long delayMillis;
    /**
     * Total shown and stored on success; replaced by a random 200 to 1000 value whenever it would
     * be zero.
     */
    long junkSize;
    boolean cleanSucceeded = false;
    /**
     * The "junk_size" extra; when positive it overrides the saved total and is split at random
     * into categories.
     */
    long intentJunkSize;
    /**
     * Cleared when the user leaves by back, up navigation or destruction, and set again in
     * onResume; finishClean records success only while it is true.
     */
    boolean visible = true;
    /**
     * Taken from the intent, then from preferences, then a random 100 to 399; it is the end value
     * of the scan counter.
     */
    int uselessCount;
    private ServiceConnection serviceConnection = new CleanServiceConnection(this);
    View.OnClickListener stopClickListener = new CleanNowClickListener(this);
    int itemCount;
    Runnable progressRunnable = new CleanCountdownRunnable(this);
    Animator.AnimatorListener animatorListener = new CleanAnimHideListener(this);
    /**
     * Largest size reported so far; message 0 compares each item against it, with lastSize holding
     * the previous value.
     */
    long currentSize;
    long lastSize;
    int scannedItemIndex;
    /**
     * Category groups for the result; copied from the service or built in startScanAnimation.
     */
    List<AppGroupInfo> junkItems;
    /**
     * Kept so onDestroy can cancel each row animation and drop its listener.
     */
    List slideAnimations;

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that constructs the
     * activity, so posted scan events update views there.
     */
    ActivityHandler handler = new ActivityHandler(this);

    /**
     * Turns the pulsing bottom button into a 4-second countdown: progressAnimator runs 0 to 100
     * into timeProgressBar, and the button becomes clickable through stopClickListener. The pulse
     * started by setScanStateUi is cleared and replaced by a static border.
     */
    static void showCleanCountdown(CleanActivity activity) {
        activity.timeProgressLayout.setVisibility(View.VISIBLE);
        activity.bottomButtonIcon.setVisibility(View.GONE);
        activity.bottomButtonLayout.setEnabled(true);
        activity.bottomButtonLayout.setOnClickListener(activity.stopClickListener);
        activity.timeProgressBar.setMax(100);
        activity.progressAnimator = ValueAnimator.ofInt(0, 100);
        activity.progressAnimator.addUpdateListener(new CountdownUpdateListener(activity));
        activity.progressAnimator.addListener(new CountdownEndListener(activity));
        activity.progressAnimator.setDuration(4000L);
        activity.progressAnimator.start();
        activity.buttonBackground.clearAnimation();
        activity.buttonBackground.setBackgroundResource(com.ralrobex.security.memory.booster.battery.R.drawable.clean_btn_border);
    }

    /**
     * Reverses the upward slide from showScanResult, moving the scan layout from
     * -translationDistance back to 0 over 500 ms with CleanStartAnimListener attached.
     */
    static void slideScanLayoutBack(CleanActivity activity) {
        activity.slideAnimator = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY",
                -activity.translationDistance, 0.0F);
        activity.slideAnimator.addListener(new CleanStartAnimListener(activity));
        activity.slideAnimator.setDuration(500L);
        activity.slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.slideAnimator.start();
    }

    /**
     * Returns the name of the item at the given index, wrapping indexes past the end of the list.
     */
    static String getItemName(int index, List items) {
        String name;
        if (items != null && !items.isEmpty()) {
            int position;
            // A negative index reads the first item; an index past the end is wrapped with modulo,
            // so index 5 in a three-item list reads item 2.
            if (index < 0) {
                position = 0;
            } else {
                position = index;
            }
            AppGroupInfo item = (AppGroupInfo) items.get(position
                    > items.size() - 1 ? index % items.size() : position);
            // A null or empty name gives null, as does a null or empty list.
            name = item != null && !TextUtils.isEmpty(item.name) ? item.name : null;
        } else {
            name = null;
        }
        return name;
    }

    static void refreshJunkSize(CleanActivity activity, long size) {
        activity.showJunkSize(size);
    }

    static void refreshProgress(CleanActivity activity, long size, long totalSize) {
        activity.updateProgressFromSize(size, totalSize);
    }

    /**
     * Progress is measured against junkSize, so while junkSize is 0 the 1 GB estimate in
     * updateProgressFromSize applies.
     */
    static void showScanProgress(CleanActivity activity, long size, String status) {
        activity.showJunkSize(size);
        activity.scanStatusText.setText(status);
        activity.updateProgressFromSize(size, activity.junkSize);
    }

    /**
     * Shows the loader, starting the spinner only if it is idle, hides the countdown ring and
     * shows the clean icon. A float then animates from size down to 0 over 3 s;
     * CleanSizeAnimUpdater and CleanCompleteListener both receive the start size.
     */
    static void startCleaning(CleanActivity activity, long size) {
        activity.loadingLayout.setVisibility(View.VISIBLE);
        if (!activity.scanLoading.started) {
            activity.scanLoading.setVisibility(View.VISIBLE);
            activity.scanLoading.start();
        }
        activity.timeProgressLayout.setVisibility(View.GONE);
        activity.bottomButtonIcon.setVisibility(View.VISIBLE);
        activity.bottomButtonIcon.setImageResource(com.ralrobex.security.memory.booster.battery.R.drawable.ic_clean_on_button);
        activity.loadingLayout.setBackgroundResource(com.ralrobex.security.memory.booster.battery.R.drawable.clean_progressbar_bg_circle);
        float startSize = size;
        activity.sizeAnimator = new ValueAnimator();
        activity.sizeAnimator.setObjectValues(startSize, 0.0F);
        activity.sizeAnimator.setDuration(3000L);
        activity.sizeAnimator.addUpdateListener(new CleanSizeAnimUpdater(activity, startSize));
        activity.sizeAnimator.addListener(new CleanCompleteListener(activity, startSize));
        activity.sizeAnimator.start();
    }

    /**
     * The activity finishes either way, but success is recorded only while visible is true;
     * cleanSucceeded later makes onDestroy mark junk and memory as cleaned.
     */
    static void finishClean(CleanActivity activity) {
        if (activity.visible) {
            EventTracker.logEvent(activity, "junkclean", "clean_success");
            activity.cleanSucceeded = true;
            MemoryUtils.showBoostResult(activity, activity.junkSize, "PAGE_CLEAN", true);
            // The last-clean time is saved only when some junk size was shown.
            if (activity.junkSize > 0L && activity != null) {
                SharedPreferences.Editor editor = activity.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit();
                editor.putLong("clean_complete_last_time", System.currentTimeMillis());
                editor.apply();
            }
        }
        activity.finish();
    }

    /**
     * Fills in junkSize, uselessCount and junkItems from whichever source has a value, then counts
     * from 0 up to the file count over 2 s with animatorListener attached. scanFinished is set
     * first so later service callbacks are ignored.
     */
    static void startScanAnimation(CleanActivity activity) {
        activity.scanFinished = true;
        activity.prepareScanView();
        // Overrides the 10000 maximum just set by prepareScanView, so bar values from here on are
        // percentages.
        activity.bottomProgressBar.setMax(100);
        activity.setScanStateUi(0);
        // Order of sources for the total: intent extra, then the saved scan size, then a random
        // value in 200 to 1000.
        if (activity.intentJunkSize > 0L) {
            activity.junkSize = activity.intentJunkSize;
        } else {
            activity.junkSize = MemoryUtils.getScannedJunkSize(activity);
        }
        // Preferences fill the count only when the intent gave none; if both give zero a random
        // 100 to 399 is used.
        if (activity.uselessCount == 0) {
            activity.uselessCount = activity == null ? 0
                    : activity.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getInt("scanned_empty_files_count", 0);
        }
        if (activity.junkSize == 0L) {
            activity.junkSize = MemoryUtils.randomJunkSize(200, 1000);
        }
        if (activity.uselessCount == 0) {
            activity.uselessCount = new Random().nextInt(300) + 100;
        }
        float fileCount = activity.uselessCount;
        long totalSize = activity.junkSize;
        Animator.AnimatorListener listener = activity.animatorListener;
        // Copying scannedGroups needs cleanerService to be bound when onTotalSizeFound has not
        // already copied the groups.
        if (activity.junkItems == null) {
            activity.junkItems = new ArrayList(activity.cleanerService.scannedGroups);
        }
        // Without scan results, build the groups from stored or estimated sizes
        if (activity.junkItems == null || activity.junkItems.isEmpty()) {
            activity.junkItems = new ArrayList();
            long[] sizes;
            // sizes holds total, cache, memory and thumbnails in that order; sizes[0] is not used
            // for a group.
            if (activity.intentJunkSize == 0L) {
                sizes = new long[4];
                if (activity != null) {
                    SharedPreferences preferences = activity.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE);
                    sizes[0] = preferences.getLong("scanned_junk_size", 0L);
                    sizes[1] = preferences.getLong("scanned_sys_cache_size", 0L);
                    sizes[2] = preferences.getLong("scanned_process_cache_size", 0L);
                    sizes[3] = preferences.getLong("scanned_thumbnail_size", 0L);
                }
            } else {
                // An intent total is split at random: cache 60 to 69 percent, thumbnails 1 to 5
                // percent, memory the rest; 1000 with 65 and 3 gives 650, 30 and 320.
                long intentSize = activity.intentJunkSize;
                Random random = new Random();
                int cachePercent = random.nextInt(10) + 60;
                int thumbnailPercent = random.nextInt(5) + 1;
                long cacheSize = cachePercent * intentSize / 100L;
                long thumbnailSize = thumbnailPercent * intentSize / 100L;
                sizes = new long[]{intentSize, cacheSize, intentSize - cacheSize - thumbnailSize, thumbnailSize};
            }
            // Three groups in list order cache, memory, thumbnails, each marked finished.
            AppGroupInfo cacheGroup = new AppGroupInfo(activity,
                    activity.getString(com.ralrobex.security.memory.booster.battery.R.string.cache_junk),
                    AppGroupInfo.Type.APP_SYSTEM_CACHE, sizes[1],
                    AppGroupInfo.ScanStatus.FINISHED, true);
            activity.junkItems.add(cacheGroup);
            AppGroupInfo memoryGroup = new AppGroupInfo(activity,
                    activity.getString(com.ralrobex.security.memory.booster.battery.R.string.memory_junk),
                    AppGroupInfo.Type.PROCESS_MEMORY, sizes[2],
                    AppGroupInfo.ScanStatus.FINISHED, true);
            activity.junkItems.add(memoryGroup);
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
            AppGroupInfo thumbnailGroup = new AppGroupInfo(activity,
                    activity.getString(com.ralrobex.security.memory.booster.battery.R.string.gallery_thumbnails),
                    AppGroupInfo.Type.PHOTO_THUMBNAILS, sizes[3],
                    AppGroupInfo.ScanStatus.FINISHED, true);
            activity.junkItems.add(thumbnailGroup);
        }
        // Float values from 0 to the file count; CleanProgressTextUpdater receives the total size
        // and the count for each frame.
        activity.scanAnimator = new ValueAnimator();
        activity.scanAnimator.setObjectValues(0.0F, fileCount);
        activity.scanAnimator.setDuration(2000L);
        activity.scanAnimator.addUpdateListener(new CleanProgressTextUpdater(activity, totalSize, fileCount));
        activity.scanAnimator.addListener(listener);
        activity.scanAnimator.start();
    }

    /**
     * Bar set to 500 of 10000, then animated linearly to 1000 over 2 s, while the range animator
     * runs from 5120 to a random end between 5120 and 25599 with animateState true.
     */
    static void playQuickScan(CleanActivity activity) {
        activity.prepareScanView();
        activity.bottomProgressBar.setProgress(500);
        activity.animateProgressTo(1000, 2000L);
        activity.animateProgressRange(5120, new Random().nextInt(20480) + 5120, 2000L, true);
    }

    /**
     * Sets the flag and returns true.
     */
    static boolean markCleanRequested(CleanActivity activity) {
        activity.cleanRequested = true;
        return true;
    }

    /**
     * Staggers each row by 200 ms. Only visible rows have a child view; the end listener goes on
     * the last row that has one (with none shown, the clean goes on at once).
     */
    static void slideOutResultItems(CleanActivity activity) {
        activity.slideAnimations = new ArrayList();
        Animation animation = null;
        for (int i = 0; i < activity.resultAdapter.getCount(); i++) {
            View childView = activity.resultList.getChildAt(i);
            if (childView != null) {
                animation = AnimationUtils.loadAnimation(activity,
                        com.ralrobex.security.memory.booster.battery.R.anim.slide_out_right);
                // The offset grows with the row index: row 2 starts 400 ms after row 0.
                animation.setStartOffset(i * 200);
                activity.slideAnimations.add(animation);
                childView.startAnimation(animation);
            }
        }
        if (animation != null) {
            animation.setAnimationListener(new FadeOutAnimationListener(activity));
        } else {
            slideScanLayoutBack(activity);
        }
    }

    /**
     * Stops the spinner, fills the bar (100 of 100) and shows the three-category summary, then
     * slides the scan layout and list up together by translationDistance over 500 ms with
     * CleanAnimatorListener attached.
     */
    static void showScanResult(CleanActivity activity) {
        if (activity.scanLoading.started) {
            activity.scanLoading.stop();
            activity.scanLoading.setVisibility(View.GONE);
        }
        activity.loadingLayout.setBackgroundResource(com.ralrobex.security.memory.booster.battery.R.drawable.clean_white_stroke_circle);
        activity.scanStatusText.setText(activity.getString(com.ralrobex.security.memory.booster.battery.R.string.ready_clean));
        activity.bottomProgressBar.setMax(100);
        activity.bottomProgressBar.setProgress(100);
        List items = activity.junkItems;
        Map sizeByType = new HashMap();
        // Each category takes the size of the last group of its type in the list; types with no
        // group show 0.
        if (items != null && items.size() != 0) {
            for (AppGroupInfo item : (List<AppGroupInfo>) items) {
                if (item.type == AppGroupInfo.Type.APP_SYSTEM_CACHE) {
                    sizeByType.put(AppGroupInfo.Type.APP_SYSTEM_CACHE, item.size);
                    continue;
                }
                if (item.type == AppGroupInfo.Type.PHOTO_THUMBNAILS) {
                    sizeByType.put(AppGroupInfo.Type.PHOTO_THUMBNAILS, item.size);
                    continue;
                }
                if (item.type == AppGroupInfo.Type.PROCESS_MEMORY) {
                    sizeByType.put(AppGroupInfo.Type.PROCESS_MEMORY, item.size);
                }
            }
            if (!sizeByType.containsKey(AppGroupInfo.Type.APP_SYSTEM_CACHE)) {
                sizeByType.put(AppGroupInfo.Type.APP_SYSTEM_CACHE, 0L);
            }
            if (!sizeByType.containsKey(AppGroupInfo.Type.PHOTO_THUMBNAILS)) {
                sizeByType.put(AppGroupInfo.Type.PHOTO_THUMBNAILS, 0L);
            }
            if (!sizeByType.containsKey(AppGroupInfo.Type.PROCESS_MEMORY)) {
                sizeByType.put(AppGroupInfo.Type.PROCESS_MEMORY, 0L);
            }
        } else {
            // With no groups the total is split a third to cache and two thirds to memory: 900
            // gives 300 and 600, with thumbnails at 0.
            sizeByType.put(AppGroupInfo.Type.APP_SYSTEM_CACHE, activity.junkSize * 1L / 3L);
            sizeByType.put(AppGroupInfo.Type.PHOTO_THUMBNAILS, 0L);
            sizeByType.put(AppGroupInfo.Type.PROCESS_MEMORY, activity.junkSize * 2L / 3L);
        }
        List summaryItems = new ArrayList();
        summaryItems.add(activity.new JunkSummaryItem(activity.getString(com.ralrobex.security.memory.booster.battery.R.string.cache_junk),
                MemoryUtils.formatSize(((Long) sizeByType.get(AppGroupInfo.Type.APP_SYSTEM_CACHE)).longValue())));
        summaryItems.add(activity.new JunkSummaryItem(activity.getString(com.ralrobex.security.memory.booster.battery.R.string.gallery_thumbnails),
                MemoryUtils.formatSize(((Long) sizeByType.get(AppGroupInfo.Type.PHOTO_THUMBNAILS)).longValue())));
        summaryItems.add(activity.new JunkSummaryItem(activity.getString(com.ralrobex.security.memory.booster.battery.R.string.memory_junk),
                MemoryUtils.formatSize(((Long) sizeByType.get(AppGroupInfo.Type.PROCESS_MEMORY)).longValue())));
        activity.resultAdapter = new CleanListAdapter(activity, activity, summaryItems, summaryItems);
        activity.resultList.setAdapter(activity.resultAdapter);
        activity.resultAnimator = new AnimatorSet();
        ObjectAnimator layoutAnimator = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY",
                0.0F, -activity.translationDistance);
        ObjectAnimator listAnimator = ObjectAnimator.ofFloat(activity.resultList, "translationY",
                0.0F, -activity.translationDistance);
        activity.resultAnimator.addListener(new CleanAnimatorListener(activity));
        activity.resultAnimator.playTogether(layoutAnimator, listAnimator);
        activity.resultAnimator.setDuration(500L);
        activity.resultAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.resultAnimator.start();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.ralrobex.security.memory.booster.battery.R.layout.activity_clean);
        BoostUtils.applyWindowStyle(this, false);
        toolbar = (Toolbar) findViewById(com.ralrobex.security.memory.booster.battery.R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(com.ralrobex.security.memory.booster.battery.R.drawable.actionbar_back);
        setTitle(getString(com.ralrobex.security.memory.booster.battery.R.string.clean_function_entry_title));
        translationDistance = getResources().getDimensionPixelSize(com.ralrobex.security.memory.booster.battery.R.dimen.clean_loading_layout_translation);
        scanningLayout = findViewById(com.ralrobex.security.memory.booster.battery.R.id.scanning_layout);
        scanLoadingLayout = findViewById(com.ralrobex.security.memory.booster.battery.R.id.scan_loading_layout);
        loadingLayout = findViewById(com.ralrobex.security.memory.booster.battery.R.id.loading_layout);
        resultList = (ListView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.lv);
        scanLoading = (RotateLoading) findViewById(com.ralrobex.security.memory.booster.battery.R.id.scan_loading);
        completeIcon = (ImageView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.id_clean_complete_icon);
        junkInfoText = (TextView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.junk_files_info);
        scanStatusText = (TextView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.scan_status);
        scanningIcon = (ImageView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.scanning_icon);
        bottomButtonLayout = findViewById(com.ralrobex.security.memory.booster.battery.R.id.clean_bottom_btn_layout);
        buttonBackground = findViewById(com.ralrobex.security.memory.booster.battery.R.id.clean_btn_bg);
        bottomButtonIcon = (ImageView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.clean_bottom_btn_tag_icon);
        timeProgressLayout = findViewById(com.ralrobex.security.memory.booster.battery.R.id.timeProgressbarLayout);
        timeProgressBar = (CircleProgressBar) findViewById(com.ralrobex.security.memory.booster.battery.R.id.timeProgressbar);
        timeProgressText = (TextView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.timeProgress);
        stopButton = (TextView) findViewById(com.ralrobex.security.memory.booster.battery.R.id.clean_stop_btn);
        bottomProgressBar = (ProgressBar) findViewById(com.ralrobex.security.memory.booster.battery.R.id.clean_bottom_progressBar);
        bottomButtonLayout.setEnabled(false);
        bottomButtonLayout.setOnClickListener(null);
        handleIntent(getIntent());
        bindService(new Intent(this, CleanerService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads the size and count extras, logs which entry point opened the screen, and for
     * notification entry clears the showing flag of notification 119.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            intentJunkSize = intent.getLongExtra("junk_size", 0L);
            uselessCount = intent.getIntExtra("useless_count", 0);
            String fromToggle = intent.getStringExtra("from_toggle");
            String fromNotification = intent.getStringExtra("from_notification");
            String fromFloating = intent.getStringExtra("from_floating_notification");
            if (fromToggle != null) {
                EventLogger.logClean(this, "toggle_clean");
                EventTracker.logEvent(this, "notification",
                        "click_toggle");
            } else if (fromNotification != null) {
                BoostNotification.setShowing(this, 119, false);
                EventLogger.logClean(this, "notify_clean");
                EventLogger.logNotificationClick(this, "clean_notice", fromNotification);
                EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_search"));
                EventTracker.logEvent(this, "notification",
                        "click_notice");
            } else if (fromFloating != null) {
                EventLogger.logClean(this, "floatingpage_clean");
            } else {
                EventLogger.logClean(this, "junk_clean");
            }
            // The cleaned flags are reset only for entries other than the notification and only
            // when isCleanExpired returns true.
            if (fromNotification != null || !MemoryUtils.isCleanExpired(this)) {
                return;
            }
            MemoryUtils.setJunkCleaned(this, false);
            MemoryUtils.setMemoryCleaned(this, false);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onScanStart(List list) {
        itemCount = list.size();
        delayMillis = list.size() * APP_COUNT_FACTOR;
        progressStep = (7000 - bottomProgressBar.getProgress()) / list.size();
        progressValue = bottomProgressBar.getProgress();
        handler.postDelayed(progressRunnable, delayMillis);
    }

    @Override
    public final void onScanComplete() {
        handler.removeCallbacks(progressRunnable);
        handler.sendEmptyMessage(3);
    }

    @Override
    public final void onItemScanned(int index, long size, AppGroupInfo item) {
        scannedItemIndex = index;
        if (!scanFinished && resultList.getAdapter() == null) {
            Message message = handler.obtainMessage();
            message.obj = item;
            message.what = 0;
            Bundle bundle = new Bundle();
            bundle.putLong("size", size);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    @Override
    public final void onTotalSizeFound(long totalSize) {
        if (!scanFinished) {
            currentSize = totalSize;
            long finalSize = currentSize;
            junkItems = new ArrayList(cleanerService.scannedGroups);
            if (finalSize == 0L) {
                finalSize = MemoryUtils.randomJunkSize(200, 1000);
            }
            junkSize = finalSize;
            Bundle bundle = new Bundle();
            bundle.putLong("size", totalSize);
            Message message = handler.obtainMessage();
            message.obj = bundle;
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    /**
     * Resets the bar to 0 on the 0 to 10000 scale and shows the scan views; the spinner starts
     * only if idle, so repeated calls don't restart it.
     */
    final void prepareScanView() {
        if (!scanLoading.started) {
            scanLoading.start();
        }
        if (bottomProgressBar.getVisibility() == View.GONE) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        }
        stopButton.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        scanningLayout.setVisibility(View.VISIBLE);
        if (scanningIcon.getVisibility() == View.VISIBLE) {
            scanningIcon.setVisibility(View.GONE);
        }
        bottomProgressBar.setMax(SCAN_PROGRESS_RATIO);
        bottomProgressBar.setProgress(0);
    }

    /**
     * splitSize gives the number and unit; the number and the joined text go to setHighlightText
     * with scale 1.8 and the white color.
     */
    private void showJunkSize(long size) {
        String[] sizeParts = MemoryUtils.splitSize(size);
        String formattedSize = sizeParts[0] + " " + sizeParts[1];
        MemoryUtils.setHighlightText(this, junkInfoText, HIGHLIGHT_SCALE, sizeParts[0], formattedSize, COLOR_WHITE);
    }

    /**
     * Animates the bar linearly from its current value; targets above 10000 are ignored, and a
     * running bar animation is cancelled first.
     */
    final void animateProgressTo(int targetValue, long duration) {
        if (targetValue <= SCAN_PROGRESS_RATIO) {
            if (barAnimator != null) {
                barAnimator.cancel();
            }
            barAnimator = ValueAnimator.ofInt(bottomProgressBar.getProgress(), targetValue);
            barAnimator.setDuration(duration);
            barAnimator.setInterpolator(new LinearInterpolator());
            barAnimator.addUpdateListener(new CleanProgressUpdateListener(this));
            barAnimator.start();
        }
    }

    /**
     * Independent of barAnimator: replaces any earlier range animation with a linear int animation
     * whose values, with animateState, go to MemoryAnimUpdater.
     */
    final void animateProgressRange(int start, int end, long duration, boolean animateState) {
        if (rangeAnimator != null) {
            rangeAnimator.cancel();
        }
        rangeAnimator = ValueAnimator.ofInt(start, end);
        rangeAnimator.setDuration(duration);
        rangeAnimator.setInterpolator(new LinearInterpolator());
        rangeAnimator.addUpdateListener(new MemoryAnimUpdater(this, animateState));
        rangeAnimator.start();
    }

    private void updateProgressFromSize(long currentSize, long totalSize) {
        int progress;
        if (totalSize > 0L) {
            // With a total, the bar shows a percentage: 250 of 1000 gives 25.
            progress = (int) (currentSize * FAKE_PROGRESS_RATIO / totalSize);
        } else {
            // Without a total, estimate the progress against 1 GB
            progress = currentSize >= 1073741824L ? FAKE_PROGRESS_FACTOR
                    : (currentSize * FAKE_PROGRESS_RATIO / 1073741824L <= FAKE_PROGRESS_LOW_A ? FAKE_PROGRESS_LOW_A
                    : (currentSize * FAKE_PROGRESS_RATIO / 1073741824L <= FAKE_PROGRESS_MID_B ? FAKE_PROGRESS_MID_B
                    : (int) (currentSize * FAKE_PROGRESS_RATIO / 1073741824L)));
        }
        // Without a total, small estimates are raised: 100 MB gives 9, shown as 10; 300 MB gives
        // 29, shown as 30; 512 MB gives 50; 1 GB or more gives 90.
        bottomProgressBar.setProgress(progress);
    }

    /**
     * State 0 shows the search icon and scanning text, state 1 the clean icon and cleaning text;
     * any state hides the countdown and restarts the pulsing fade on the button background.
     */
    final void setScanStateUi(int state) {
        if (state == 0) {
            bottomButtonIcon.setImageResource(com.ralrobex.security.memory.booster.battery.R.drawable.action_resource_search);
            stopButton.setText(com.ralrobex.security.memory.booster.battery.R.string.scanning);
        } else if (state == 1) {
            bottomButtonIcon.setImageResource(com.ralrobex.security.memory.booster.battery.R.drawable.ic_clean_on_button);
            stopButton.setText(com.ralrobex.security.memory.booster.battery.R.string.cleaning);
        }
        timeProgressLayout.setVisibility(View.GONE);
        Animation cycleAnimation = AnimationUtils.loadAnimation(this,
                com.ralrobex.security.memory.booster.battery.R.anim.fade_in_fade_out);
        buttonBackground.startAnimation(cycleAnimation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            visible = false;
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        visible = true;
        EventTracker.logEvent(this, "junkclean",
                "null");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            visible = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        visible = false;
        if (scanLoading != null) {
            scanLoading.stop();
        }
        ValueAnimator animator;
        if (scanAnimator != null) {
            animator = this.scanAnimator;
            animator.end();
            animator.addListener(null);
        }
        if (sizeAnimator != null) {
            animator = this.sizeAnimator;
            animator.end();
            animator.addListener(null);
        }
        if (cleanerService != null) {
            cleanerService.release();
        }
        if (resultAnimator != null) {
            AnimatorSet animatorSet = this.resultAnimator;
            animatorSet.end();
            animatorSet.addListener(null);
        }
        if (progressAnimator != null) {
            animator = this.progressAnimator;
            animator.end();
            animator.addUpdateListener(null);
            animator.addListener(null);
        }
        if (slideAnimator != null) {
            animator = this.slideAnimator;
            animator.end();
            animator.addListener(null);
        }
        if (buttonBackground != null) {
            buttonBackground.clearAnimation();
        }
        if (slideAnimations != null) {
            Iterator iterator = slideAnimations.iterator();
            while (iterator.hasNext()) {
                Animation animation = (Animation) iterator.next();
                animation.cancel();
                animation.setAnimationListener(null);
            }
        }
        // Only rows with a child view carry an animation to clear.
        if (resultList != null && resultAdapter != null) {
            int i = 0;
            while (i < resultAdapter.getCount()) {
                View childView = resultList.getChildAt(i);
                if (childView != null) {
                    childView.clearAnimation();
                }
                i++;
            }
        }
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
            // A null token removes every queued message and runnable.
            handler.removeCallbacksAndMessages(null);
        }
        unbindService(serviceConnection);
        if (!cleanSucceeded) {
            EventTracker.logEvent(this, "junkclean", "clean_fail");
        } else {
            MemoryUtils.setJunkCleaned(this, true);
            MemoryUtils.setMemoryCleaned(this, true);
            MemoryUtils.setCleanReminder(this, false);
            EventBus.getDefault().post(new JunkCleanedEvent());
        }
    }

    /**
     * One row of the result list: category label and its formatted size.
     */
    final class JunkSummaryItem {
        String name;
        String size;

        public JunkSummaryItem(String itemName, String itemSize) {
            name = itemName;
            size = itemSize;
        }
    }

    /**
     * Holds the activity weakly, so queued messages don't keep a finished activity; messages that
     * arrive after it is collected are dropped. Codes: 0 item scanned, 1 total found, 2 ease cache
     * progress to 7000, 3 scan complete.
     */
    static final class ActivityHandler extends Handler {
        private final WeakReference activityRef;

        ActivityHandler(CleanActivity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            CleanActivity activity = (CleanActivity) activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        AppGroupInfo item = (AppGroupInfo) msg.obj;
                        Bundle data = msg.getData();

                        // currentSize only grows: a smaller item size keeps the previous value, so
                        // the range never runs backward; 2 MB then 3 MB animates 2048 to 3072 KB.
                        activity.lastSize = activity.currentSize;
                        long itemSize = data.getLong("size");
                        if (itemSize > activity.lastSize) {
                            activity.currentSize = itemSize;
                        }
                        activity.animateProgressRange(Long.valueOf(activity.lastSize / 1024L).intValue(),
                                Long.valueOf(activity.currentSize / 1024L).intValue(),
                                ANIM_RANGE_DURATION,
                                false);
                        activity.scanStatusText.setText(item.name);
                        activity.bottomProgressBar.getProgress();
                        int animFrom = 0;
                        int animTo = 0;

                        // Cache items advance progressValue by one step, for example 1000 to 2500
                        // with step 1500; process memory goes from targetProgress to 8000; other
                        // types leave animTo at 0 and the bar unchanged.
                        if (item.type == AppGroupInfo.Type.APP_SYSTEM_CACHE) {
                            animFrom = activity.progressValue;
                            activity.progressValue += activity.progressStep;
                            animTo = activity.progressValue;
                        } else if (item.type == AppGroupInfo.Type.PROCESS_MEMORY) {
                            animFrom = activity.targetProgress;
                            animTo = PROGRESS_INITIAL_MAX * 4;
                        }

                        if (animTo != 0) {
                            if (activity.barAnimator != null) {
                                activity.barAnimator.cancel();
                            }

                            activity.barAnimator = ValueAnimator.ofInt(animFrom, animTo);
                            activity.barAnimator.setDuration(BAR_FRAME_DURATION);
                            activity.barAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            activity.barAnimator.addUpdateListener(new ProgressUpdateListener(activity));
                            activity.barAnimator.start();
                        }
                        break;
                    case 1:
                        // The total ends the scan phase: the pending runnable is dropped and the
                        // bar rises to 10000 over 300 ms from no lower than its current value.
                        // Nothing starts if no bar animation exists yet.
                        activity.handler.removeCallbacks(activity.progressRunnable);
                        activity.currentSize = ((Bundle) msg.obj).getLong("size");
                        if (activity.bottomProgressBar != null) {
                            if (activity.targetProgress < activity.bottomProgressBar.getProgress()) {
                                activity.targetProgress = activity.bottomProgressBar.getProgress();
                            }
                            if (activity.barAnimator != null) {
                                activity.barAnimator.cancel();
                                activity.barAnimator = ValueAnimator.ofInt(activity.targetProgress, SCAN_PROGRESS_RATIO);
                                activity.barAnimator.setDuration(ANIM_DURATION);
                                activity.barAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                activity.barAnimator.addUpdateListener(new ProgressCompleteListener(activity));
                                activity.barAnimator.start();
                            }
                        }
                        break;
                    case 2:
                        // Runs only when the cache progress is below 7000 and a bar animation
                        // exists; the bar decelerates to 7000 over 1 s.
                        if (activity.progressValue < 7000
                                && activity.barAnimator != null) {
                            activity.barAnimator.cancel();
                            activity.barAnimator = ValueAnimator.ofInt(activity.progressValue, 7000);
                            activity.barAnimator.setDuration(ANIM_DECEL_DURATION);
                            activity.barAnimator.setInterpolator(new DecelerateInterpolator());
                            activity.barAnimator.addUpdateListener(new ProgressUpdateListener(activity));
                            activity.barAnimator.start();
                        }
                        break;
                    case 3:
                        // Shows the memory label and moves the bar linearly to 8000 over 3.6 s.
                        activity.scanStatusText.setText(com.ralrobex.security.memory.booster.battery.R.string.memory_junk);
                        activity.animateProgressTo(PROGRESS_INITIAL_MAX * 4, BAR_ANIMATION_MS);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
