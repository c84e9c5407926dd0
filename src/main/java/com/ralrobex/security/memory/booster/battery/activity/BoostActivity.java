/*
 * Runs a phone-boost screen that shows a scan, animates progress over the memory held by a set of
 * packages, then records the boost and hands off to a result screen. onCreate first reads intent
 * extras through handleIntent, which may preload a single selected package with its measured
 * memory. It then either shows that package directly or runs ScanTask, which loads the stored
 * package-to-memory map in the background and sums it. The map, totalSize and appCount are shared
 * state written by handleIntent and ScanTask and read by onBoostFinished and CleanTask.
 * finishBoost always calls finish(), and resultEnabled decides whether it also opens the result
 * screen first.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.notification.BoostNotification;
import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.view.RotateLoading;
import com.ralrobex.security.memory.booster.battery.view.SlideOverlay;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.fw.basemodules.event.AnalyticsEvent;
import com.fw.basemodules.utils.OmAsyncTask;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class BoostActivity extends BaseActivity {
    private int scanDelay = 1200;
    private boolean ignoreTime = false;
    private boolean fromSelectedPackage = false;
    /**
     * Gates the result screen in finishBoost; it is cleared by Back, the toolbar home item and
     * onDestroy, and set again in onResume.
     */
    private boolean resultEnabled = true;
    private boolean exitRequested = false;
    private Toolbar toolbar;
    RotateLoading scanLoading;
    private TextView boostTipText;
    ImageView stackCircleIcon;
    /**
     * Sum of the packageMemory values; onBoostFinished compares it against 1 MiB, and it is passed
     * on to the result screen.
     */
    long totalSize;
    /**
     * Maps package name to memory size as Long values; ScanTask replaces the whole map, while
     * handleIntent clears it and stores one entry.
     */
    private HashMap packageMemory = new HashMap();
    int appCount;
    private LinearLayout slideUpLayout;
    private SlideOverlay slideOverlay;
    private ImageView appIcon;
    private TextView appNameText;
    private TextView appMemorySizeText;
    private ImageView stackFinishIcon;
    private ScanTask scanTask;
    Handler handler;
    /**
     * showNextApp keeps stepping through apps only while this is true.
     */
    boolean continueScan = false;
    /**
     * Set when a real clean starts; it changes how Back tears down the slide animation.
     */
    boolean boosting = false;
    ValueAnimator cleanAnimator;
    ValueAnimator boostAnimator;
    private boolean boostSucceeded = false;
    View cleanBottomLayout;
    View cleanButtonBg;
    TextView timeProgressText;
    CircleProgressBar timeProgressBar;
    TextView stopButton;
    View timeProgressLayout;
    View scanningLayout;
    View boostingLayout;
    ProgressBar bottomProgressBar;
    LinearLayout tipsLayout;
    ImageView processAppIcon;
    TextView processAppNameText;
    TextView processInfoText;
    View processAppInfo;
    ImageView scanningIcon;
    View scanLoadingLayout;
    View loadingLayout;
    ImageView cleanButtonTagIcon;
    private ListView cleanCompleteList;
    ImageView cleanCompleteIcon;
    Animation animation;
    private Animator.AnimatorListener progressListener = new BoostProgressListener(this);

    /**
     * Shows the scan-in-progress views and sets the bottom bar to size as a truncated percentage
     * of total, computed in long arithmetic, e.g. size 199 of total 800 gives 24.
     */
    static void showScanProgress(BoostActivity activity, long size, long total) {
        if (!activity.scanLoading.started) {
            activity.scanLoading.start();
        }
        if (activity.bottomProgressBar.getVisibility() == View.GONE) {
            activity.bottomProgressBar.setVisibility(View.VISIBLE);
        }
        String[] sizeParts = MemoryUtils.splitSize(size);
        String sizeText = sizeParts[0] + " " + sizeParts[1];
        MemoryUtils.setHighlightText(activity, activity.processInfoText, 1.8F, sizeParts[0], sizeText, R.color.white);
        activity.stopButton.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.scanningLayout.setVisibility(View.VISIBLE);
        if (total > 0L) {
            int progress = (int) (100L * size / total);
            activity.bottomProgressBar.setProgress(progress);
        } else {
            // Without a known total, progress is measured against 800 MB
            int progress = size >= 838860800L ? 95
                    : (838860800L - size) * 100L / 838860800L <= 5L ? 90 : (int) (100L * size / 838860800L);
            activity.bottomProgressBar.setProgress(progress);
        }
    }

    /**
     * Does nothing once the activity is finishing, so a call after finish has no effect. Only with
     * at least one app and more than 1048576 bytes (1 MiB) does it save the boost time, finish
     * with false and start CleanTask; otherwise it calls finishBoost(true).
     */
    static void onBoostFinished(BoostActivity activity) {
        if (!activity.isFinishing()) {
            activity.boostingLayout.setVisibility(View.VISIBLE);
            if (activity.appCount > 0 && activity.totalSize > 1048576L) {
                activity.boosting = true;
                activity.tipsLayout.setVisibility(View.VISIBLE);
                activity.stackCircleIcon.setVisibility(View.VISIBLE);
                MemoryUtils.saveBoostTime(activity, System.currentTimeMillis());
                activity.finishBoost(false);
                // CleanTask starts after finishBoost has already called finish(); onDestroy
                // cancels only ScanTask, so this save is not cut short by the finish.
                activity.new CleanTask().execute();
            } else {
                activity.finishBoost(true);
            }
        }
    }

    /**
     * Persists, in the background, the set of package names that took part in this boost.
     */
    private final class CleanTask extends OmAsyncTask {
        private CleanTask() {
        }

        @Override
        protected final Object doInBackground(Object... objArr) {
            // Copies the keys into a new set, so the saved collection does not change if the live
            // map is later cleared or replaced.
            Set hashSet = new HashSet();
            hashSet.addAll(packageMemory.keySet());
            MemoryUtils.savePackageMemory(BoostActivity.this, hashSet);
            return null;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final void onPostExecute(Object obj) {
        }
    }

    /**
     * Loads the stored package-to-memory map off the main thread. Back on the main thread, it
     * either starts the progress animation and the app slideshow, or finishes with nothing to
     * clean.
     */
    final class ScanTask extends OmAsyncTask {
        private int delayCount = 0;

        private ScanTask() {
        }

        @Override
        protected final Object doInBackground(Object... objArr) {
            packageMemory = MemoryUtils.loadPackageMemory(BoostActivity.this);
            appCount = packageMemory.size();
            totalSize = 0;
            // Each value is unboxed as a Long, so the loaded map must hold Long values.
            for (Object memoryValue : packageMemory.values()) {
                totalSize += (Long) memoryValue;
            }
            return null;
        }

        @Override
        protected final void onPostExecute(Object obj) {
            appCount = packageMemory.size();
            // An empty map, or one whose sizes sum to 0, goes straight to finishBoost(true).
            if (totalSize > 0) {
                startBoostAnimation(totalSize, progressListener);
                // Iterates a copy of the keys, so clearing or replacing packageMemory through
                // onNewIntent does not disturb the slideshow.
                showNextApp(new HashSet(packageMemory.keySet()).iterator());
                return;
            }
            finishBoost(true);
        }

        /**
         * Shows one app, then reposts itself on the handler until the iterator runs out or
         * continueScan turns false; a null iterator stops at once. The count is bumped before the
         * delay is chosen, so the first three apps each wait 300 ms and the fourth onward 50 ms.
         * onDestroy removes the pending posts, which ends the chain.
         */
        final void showNextApp(final Iterator it) {
            if (it != null && it.hasNext() && continueScan) {
                showAppInfo((String) it.next());
                this.delayCount = (this.delayCount + 1);
                handler.postDelayed(new Runnable() {
                    public final void run() {
                        showNextApp(it);
                    }
                }, ((long) this.delayCount) < 4 ? 300 : 50);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first; handleIntent then runs before the interval check, because it sets
        // ignoreTime, fromSelectedPackage, packageMemory and totalSize, all of which are used
        // below.
        setContentView(R.layout.activity_boost);
        BoostUtils.applyWindowStyle(this, false);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(this.toolbar);
        this.toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.phone_boost));
        this.boostingLayout = findViewById(R.id.boosting_layout);
        this.stackCircleIcon = (ImageView) findViewById(R.id.icon_stack_circle);
        this.stackFinishIcon = (ImageView) findViewById(R.id.icon_stack_finish);
        this.boostTipText = (TextView) findViewById(R.id.boost_tip);
        this.tipsLayout = (LinearLayout) findViewById(R.id.tips_layout);
        View slideLayout = (RelativeLayout) findViewById(R.id.slide_layout);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) slideLayout.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;
        // The slide area is sized to half the screen height and the full width, e.g. a 1080x1920
        // screen gives 1080x960.
        layoutParams.height = screenHeight / 2;
        layoutParams.width = screenWidth;
        slideLayout.setLayoutParams(layoutParams);
        this.slideUpLayout = (LinearLayout) findViewById(R.id.slide_up_layout);
        this.appIcon = (ImageView) findViewById(R.id.app_icon);
        this.appNameText = (TextView) findViewById(R.id.app_name);
        this.appMemorySizeText = (TextView) findViewById(R.id.app_memory_size);
        this.cleanCompleteList = (ListView) findViewById(R.id.clean_complete_lv);
        this.scanningLayout = findViewById(R.id.scanning_layout);
        this.scanLoadingLayout = findViewById(R.id.scan_loading_layout);
        this.loadingLayout = findViewById(R.id.loading_layout);
        this.scanLoading = (RotateLoading) findViewById(R.id.scan_loading);
        this.cleanCompleteIcon = (ImageView) findViewById(R.id.id_clean_complete_icon);
        this.processInfoText = (TextView) findViewById(R.id.process_info);
        this.processAppInfo = findViewById(R.id.process_app_info);
        this.processAppIcon = (ImageView) findViewById(R.id.process_app_icon);
        this.processAppNameText = (TextView) findViewById(R.id.process_app_name);
        this.scanningIcon = (ImageView) findViewById(R.id.scanning_icon);
        this.cleanBottomLayout = findViewById(R.id.clean_bottom_btn_layout);
        this.cleanButtonBg = findViewById(R.id.clean_btn_bg);
        this.cleanButtonTagIcon = (ImageView) findViewById(R.id.clean_bottom_btn_tag_icon);
        this.timeProgressLayout = findViewById(R.id.timeProgressbarLayout);
        this.timeProgressBar = (CircleProgressBar) findViewById(R.id.timeProgressbar);
        this.timeProgressText = (TextView) findViewById(R.id.timeProgress);
        this.stopButton = (TextView) findViewById(R.id.clean_stop_btn);
        this.bottomProgressBar = (ProgressBar) findViewById(R.id.clean_bottom_progressBar);
        // The bottom button starts disabled and has no click handler.
        this.cleanBottomLayout.setEnabled(false);
        this.cleanBottomLayout.setOnClickListener(null);
        this.handler = new Handler();
        handleIntent(getIntent());
        // Boosts only when the stored interval has passed or a notification asked to ignore it;
        // otherwise it goes straight to finishBoost(true).
        if (MemoryUtils.isBoostIntervalPassed(this) || this.ignoreTime) {
            this.cleanButtonTagIcon.setImageResource(R.drawable.action_resource_search);
            this.stopButton.setText(R.string.scanning);
            this.timeProgressLayout.setVisibility(View.GONE);
            Animation fadeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
            this.cleanButtonBg.startAnimation(fadeAnimation);
            if (!this.scanLoading.started) {
                this.scanLoading.start();
            }
            this.boostingLayout.setVisibility(View.GONE);
            this.processInfoText.setVisibility(View.GONE);
            this.scanningIcon.setVisibility(View.VISIBLE);
            // A notification-selected package skips ScanTask and animates its single measured
            // size; an empty map falls back to the scan.
            if (this.fromSelectedPackage && this.packageMemory.size() > 0) {
                showAppInfo((String) new HashSet(this.packageMemory.keySet()).iterator().next());
                startBoostAnimation(this.totalSize, this.progressListener);
            } else {
                this.scanTask = new ScanTask();
                this.scanTask.execute(new Void[0]);
            }
            // ignoreTime applies to this one start only.
            this.ignoreTime = false;
            return;
        }
        finishBoost(true);
    }

    /**
     * A null intent does nothing. from_toggle wins when both extras are present, and only the
     * notification path reads selected_package and ignore_time. With neither extra, it just logs a
     * plain boost.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            String stringExtra = intent.getStringExtra("from_toggle");
            String fromNotification = intent.getStringExtra("from_notification");
            if (stringExtra != null) {
                EventLogger.logBoost(this, "toggle_boost");
                EventTracker.logEvent(this, "notification", "click_toggle");
            } else if (fromNotification != null) {
                BoostNotification.setShowing(this, 120, false);
                EventLogger.logBoost(this, "notify_boost");
                EventLogger.logNotificationClick(this, "boost_notice", String.valueOf(fromNotification));
                EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_search"));
                EventTracker.logEvent(this, "notification", "click_notice");
                // stringExtra is reused here to hold the selected package name.
                stringExtra = intent.getStringExtra("selected_package");
                if (!TextUtils.isEmpty(stringExtra)) {
                    this.fromSelectedPackage = true;
                    this.appCount = 1;
                    ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService("activity");
                    List runningAppProcesses = activityManager.getRunningAppProcesses();
                    long memoryInfo = 0;
                    // With more than five running processes, the package is matched against
                    // process names; otherwise running services are searched by package name.
                    // Either way, the PSS in kilobytes is multiplied by 1024 to give bytes, e.g.
                    // 2048 becomes 2097152.
                    if (runningAppProcesses != null && runningAppProcesses.size() > 5) {
                        ActivityManager.RunningAppProcessInfo processInfo;
                        Iterator iterator = runningAppProcesses.iterator();

                        // The loop leaves processInfo null when no process name matches, which the
                        // null check below relies on.
                        do {
                            if (!iterator.hasNext()) {
                                processInfo = null;
                                break;
                            }
                            processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                        } while (!processInfo.processName.equals(stringExtra));

                        if (processInfo != null) {
                            memoryInfo = activityManager.getProcessMemoryInfo(new int[]{processInfo.pid})[0].getTotalPss() * 1024L;
                        }
                    } else {
                        List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);

                        if (serviceInfoList != null && serviceInfoList.size() > 0) {
                            ActivityManager.RunningServiceInfo serviceInfo;
                            Iterator iterator2 = serviceInfoList.iterator();

                            // The same search pattern as above, ending with serviceInfo null when
                            // no service's package matches.
                            do {
                                if (!iterator2.hasNext()) {
                                    serviceInfo = null;
                                    break;
                                }
                                serviceInfo = (ActivityManager.RunningServiceInfo) iterator2.next();
                            } while (!stringExtra.equals(serviceInfo.service.getPackageName()));

                            if (serviceInfo != null) {
                                memoryInfo = activityManager.getProcessMemoryInfo(new int[]{serviceInfo.pid})[0].getTotalPss() * 1024L;
                            }
                        }
                    }

                    // Stays 0 when no matching process or service was found. That value is stored
                    // in both totalSize and the map.
                    totalSize = memoryInfo;
                    // Guards against a null map before storing the single entry.
                    if (this.packageMemory == null) {
                        this.packageMemory = new HashMap();
                    }
                    // Clearing first leaves exactly one entry: the selected package.
                    this.packageMemory.clear();
                    this.packageMemory.put(stringExtra, new Long(totalSize));
                }
                this.ignoreTime = intent.getBooleanExtra("ignore_time", false);
                return;
            }
            EventLogger.logBoost(this, "phone_boost");
        }
    }

    /**
     * Hides the scanning views, then opens the result screen and marks success only while
     * resultEnabled is set; it always finishes afterwards. z is forwarded unchanged to
     * showBoostResult, and boostSucceeded keeps onDestroy from logging boost_fail.
     */
    private void finishBoost(boolean z) {
        this.scanningLayout.setVisibility(View.GONE);
        this.tipsLayout.setVisibility(View.GONE);
        this.stackCircleIcon.setVisibility(View.GONE);
        if (this.resultEnabled) {
            this.boostSucceeded = true;
            EventTracker.logEvent(this, "phoneboost", "boost_success");
            MemoryUtils.showBoostResult(this, this.totalSize, "PAGE_BOOST", z);
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Leaves the options menu with no items.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar navigation item. Leaving this way suppresses the result screen.
        if (menuItem.getItemId() == android.R.id.home) {
            this.resultEnabled = false;
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Leaving by Back suppresses the result screen. During a boost, the overlay window is
        // removed if it is showing, or else the slide animation is cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.resultEnabled = false;
            if (this.boosting) {
                if (this.slideOverlay == null || !this.slideOverlay.showing) {
                    this.slideUpLayout.clearAnimation();
                } else {
                    SlideOverlay overlay = this.slideOverlay;
                    // A failure while removing the overlay is printed and swallowed, so Back still
                    // reaches super.onKeyDown.
                    try {
                        if (overlay.showing) {
                            overlay.windowManager.removeView(overlay.overlayView);
                            overlay.showing = false;
                        }
                        if (overlay.slideView != null) {
                            overlay.slideView.clearAnimation();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // exitRequested is set only when Back arrives during a boost.
                this.exitRequested = true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.resultEnabled = false;
        if (this.animation != null) {
            this.animation.cancel();
        }
        if (!this.boostSucceeded) {
            EventTracker.logEvent(this, "phoneboost", "boost_fail");
        }
        if (this.scanTask != null) {
            this.scanTask.cancel(true);
        }
        if (this.scanLoading != null) {
            this.scanLoading.stop();
        }
        if (this.boostAnimator != null) {
            this.boostAnimator.cancel();
            this.boostAnimator.removeAllUpdateListeners();
            this.boostAnimator.removeAllListeners();
        }
        if (this.cleanAnimator != null) {
            this.cleanAnimator.cancel();
            this.cleanAnimator.removeAllUpdateListeners();
            this.cleanAnimator.removeAllListeners();
        }
        if(this.cleanButtonBg != null)
            this.cleanButtonBg.clearAnimation();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Animates an Integer from 0 to 100 over 2000 ms. The update listener is built with the total
     * j, and the given listener is attached for the animator's lifecycle events.
     */
    private void startBoostAnimation(long j, Animator.AnimatorListener listener) {
        this.boostAnimator = new ValueAnimator();
        this.boostAnimator.setObjectValues(new Object[]{Integer.valueOf(0), Integer.valueOf(100)});
        this.boostAnimator.setDuration(2000L);
        this.boostAnimator.addUpdateListener(new AnimationUpdateListener(this, j));
        this.boostAnimator.addListener(listener);
        this.boostAnimator.start();
    }

    /**
     * Skips null or empty names. A package that is not installed throws NameNotFoundException,
     * which is ignored, so the previous icon and name stay on screen.
     */
    private void showAppInfo(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            try {
                ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageName, 0);
                Drawable applicationIcon = getPackageManager().getApplicationIcon(packageName);
                this.processAppIcon.setImageDrawable(applicationIcon);
                this.processAppNameText.setText(getPackageManager().getApplicationLabel(applicationInfo));
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the result screen every time the activity comes to the foreground.
        this.resultEnabled = true;
        EventTracker.logEvent(this, "phoneboost", "null");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Re-reads extras for logging and may replace the selected package's map entry and
        // totalSize, but it does not restart the scan or the animation.
        handleIntent(intent);
    }
}
