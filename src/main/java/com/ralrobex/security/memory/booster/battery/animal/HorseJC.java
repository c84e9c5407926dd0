/*
 * Runs the junk scan-and-clean screen: it binds to the AgCS service, animates a live or replayed
 * scan, shows a three-row summary with a four-second countdown, then animates the cleaning and
 * closes itself. Once the service is bound, onServiceConnected picks one of four paths: close at
 * once when a clean is already marked complete, replay stored or intent-supplied sizes through
 * scanAnimator, start a fresh scan, or join a scan already running. During a live scan the service
 * calls the listener methods, which post numbered messages to CleanHandler so the bar and size
 * text change on the handler's thread. The bottom bar runs on a 0–10000 scale during a live scan
 * and is reset to 0–100 wherever updateProgressFromSize drives it. The flags visible and cleaned
 * decide whether success is recorded and whether onDestroy marks the clean as done.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.service.AgCS;
import com.ralrobex.security.memory.booster.battery.commom.util.AdGuard;
import com.ralrobex.security.memory.booster.battery.commom.util.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageUtils;
import com.ralrobex.security.memory.booster.battery.model.bean.JunkItem;
import com.ralrobex.security.memory.booster.battery.model.event.CleanFinishedEvent;
import com.ralrobex.security.memory.booster.battery.notification.NotificationHelper;
import com.ralrobex.security.memory.booster.battery.traffic.RotateLoading;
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
 * Acts as the service's listener: onServiceConnected assigns this instance to
 * cleanService.listener, and onAppsLoaded, onJunkItemFound, onJunkSizeFound and onProcessScanDone
 * feed the live scan animation.
 */
public class HorseJC extends BaseActivity implements AgCS.CleanServiceListener {
    /**
     * Number of apps reported by onAppsLoaded; countdownRunnable subtracts completedCount from it
     * to get the latch counts still outstanding.
     */
    private int itemCount;
    /**
     * Last index passed to onJunkItemFound, written even when the item itself is not forwarded.
     */
    private int completedCount;

    /**
     * 50 ms per loaded app, the delay before countdownRunnable pushes the scan forward. Example:
     * 30 apps give 1500 ms.
     */
    private long scanDelay;
    /**
     * Slides scanLoadingLayout back down after the summary rows leave; its end starts the cleaning
     * sequence.
     */
    ObjectAnimator slideAnimator;
    /**
     * Timer running 0..100 over 4 s beside the clean button; its end starts the same row slide-out
     * the clean button starts.
     */
    ValueAnimator countdownAnimator;
    /**
     * Slides the loading area and the list up together before the countdown; ended in onDestroy.
     */
    AnimatorSet cleanAnimatorSet;
    /**
     * Counts the shown size between two KiB values; animateSizeRange cancels the previous run
     * first, so two runs never write the size text at once.
     */
    private ValueAnimator sizeAnimator;
    /**
     * Replay animator for the path that reuses stored or intent sizes; runs from 0 to uselessCount
     * over 2 s and hands over to showCleanList when it ends.
     */
    private ValueAnimator scanAnimator;
    /**
     * Counts the remaining size from junkTotalSize down to 0 over 3 s while cleaning; its end
     * posts the delayed finish.
     */
    ValueAnimator residualAnimator;
    /**
     * Row slide-out animations started by the countdown end or the clean click, kept so onDestroy
     * can cancel them.
     */
    List<Animation> itemAnimations;
    /**
     * Vertical pixel offset from a dimension resource; the summary slides up by it and the loading
     * area later slides back by the same amount.
     */
    int slideDistance;
    /**
     * Set on the first clean click so later taps do nothing.
     */
    private boolean cleanClicked = false;

    /**
     * Set when onServiceConnected takes the replay path; onJunkItemFound and onJunkSizeFound then
     * ignore the service's live results.
     */
    private boolean started = false;
    /**
     * Wires the bound service to this screen and chooses the start-up path; it runs once the
     * binding requested in onCreate completes.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        public final void onServiceConnected(ComponentName paramAnonymousComponentName, IBinder paramAnonymousIBinder) {
            // The binder is cast to AgCS.CleanServiceBinder to reach the service object, and this
            // activity is registered as listener before any scan is started below, so startScan's
            // callbacks reach it.
            HorseJC.this.cleanService = ((AgCS.CleanServiceBinder) paramAnonymousIBinder).service;
            HorseJC.this.cleanService.listener = HorseJC.this;
            // Path one: a clean already completed and no reset is due, so the screen closes
            // without scanning. needsCleanReset is the same check handleIntent uses to clear both
            // completion flags.
            if ((HorseJC.this.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getBoolean("is_clean_complete", false)) && (!StorageUtils.needsCleanReset(HorseJC.this))) {
                if ((HorseJC.this.scanLoading != null) && (HorseJC.this.scanLoading.started)) {
                    HorseJC.this.scanLoading.stop();
                }
                HorseJC.this.loadingLayout.setVisibility(View.GONE);
                HorseJC.this.scanningLayout.setVisibility(View.GONE);
                // Success is recorded only while visible; after back or Up, visible is false and
                // the screen closes without recording it.
                if (HorseJC.this.visible) {
                    EventTracker.logEvent(HorseJC.this, "junkclean", "clean_success");
                    HorseJC.this.cleaned = true;
                    StorageUtils.recordCleanResult(HorseJC.this, HorseJC.this.junkTotalSize, "PAGE_CLEAN", true);
                    // The timestamp is written only for a positive size, so a zero-size pass
                    // leaves the previous clean time in place.
                    if (HorseJC.this.junkTotalSize > 0) {
                        SharedPreferences.Editor localEditor = HorseJC.this.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit();
                        localEditor.putLong("clean_complete_last_time", System.currentTimeMillis());
                        localEditor.apply();
                    }
                }
                HorseJC.this.finish();
                return;
            }
            // Path two, a replay: taken when a previous scan stored a positive junk size, or when
            // the intent carried junk_size. Below, the intent size takes precedence over the
            // stored one.
            if (((HorseJC.this.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getBoolean("is_scan_complete", false)) && (StorageUtils.getJunkSize(HorseJC.this) > 0L)) || (HorseJC.this.intentJunkSize > 0L)) {
                // From here on the live-scan callbacks ignore service results, so the replay is
                // the only writer of the size text and bar.
                HorseJC.this.started = true;
                HorseJC.this.showScanning();
                // showScanning has just set the max to 10000; this resets it to 100 because the
                // replay drives the bar through updateProgressFromSize, which yields a percentage.
                HorseJC.this.bottomProgress.setMax(100);
                HorseJC.this.setButtonState(0);
                if (HorseJC.this.intentJunkSize > 0L) {
                    HorseJC.this.junkTotalSize = HorseJC.this.intentJunkSize;
                } else {
                    HorseJC.this.junkTotalSize = StorageUtils.getJunkSize(HorseJC.this);
                }
                // uselessCount comes from the intent first, then from scanned_empty_files_count,
                // then from a random 100..399. It is the animator's end value and the divisor in
                // the frame size formula, so the random fallback keeps it from being zero.
                if (HorseJC.this.uselessCount == 0) {
                    HorseJC.this.uselessCount = (HorseJC.this.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getInt("scanned_empty_files_count", 0));
                }
                // A zero size is replaced by StorageUtils.randomSize(200, 1000) so the replay and
                // its progress do not run against a zero total.
                if (HorseJC.this.junkTotalSize == 0L) {
                    HorseJC.this.junkTotalSize = StorageUtils.randomSize(200, 1000);
                }
                if (HorseJC.this.uselessCount == 0) {
                    HorseJC.this.uselessCount = (100 + new Random().nextInt(300));
                }
                float f = HorseJC.this.uselessCount;
                final long size = HorseJC.this.junkTotalSize;
                Animator.AnimatorListener listener = HorseJC.this.scanAnimatorListener;
                // Reuses items already held, otherwise takes a shallow copy of the service's list;
                // only when that is empty too are three items built from stored or intent sizes.
                if (HorseJC.this.junkItems == null) {
                    HorseJC.this.junkItems = new ArrayList<>(HorseJC.this.cleanService.items);
                }
                if ((HorseJC.this.junkItems == null) || (HorseJC.this.junkItems.isEmpty())) {
                    HorseJC.this.junkItems = new ArrayList<>();
                    long[] arrayOfLong;
                    // Without an intent size, the item sizes come from the breakdown the last scan
                    // saved in the CleanMyAndroid preferences.
                    if (HorseJC.this.intentJunkSize == 0L) {
                        arrayOfLong = new long[4];
                        SharedPreferences localSharedPreferences = null;
                        if (HorseJC.this != null) {
                            localSharedPreferences = HorseJC.this.getSharedPreferences("CleanMyAndroid", 0);
                        }
                        arrayOfLong[0] = (localSharedPreferences.getLong("scanned_junk_size", 0L));
                        arrayOfLong[1] = (localSharedPreferences.getLong("scanned_sys_cache_size", 0L));
                        arrayOfLong[2] = (localSharedPreferences.getLong("scanned_process_cache_size", 0L));
                        arrayOfLong[3] = (localSharedPreferences.getLong("scanned_thumbnail_size", 0L));
                    } else {
                        // With an intent size, the split comes from random percentages: i is
                        // 60..69 and j is 1..5. Example: total 1000 with i=65 and j=3 gives cache
                        // 650, thumbnails 30 and memory 1000-650-30=320, so the three parts add up
                        // to the total.
                        long l1 = HorseJC.this.intentJunkSize;
                        Random localRandom = new Random();
                        int i = 60 + localRandom.nextInt(10);
                        int j = 1 + localRandom.nextInt(5);
                        long l2 = i * l1 / 100;
                        long l3 = j * l1 / 100;
                        arrayOfLong = new long[]{l1, l2, l1 - l2 - l3, l3};
                    }
                    // The three items take indices 1, 2 and 3 of the array as cache, memory and
                    // thumbnail sizes.
                    JunkItem localJunkItem1 = new JunkItem(HorseJC.this, HorseJC.this.getString(R.string.cache_junk), JunkItem.JunkType.APP_SYSTEM_CACHE, arrayOfLong[1], JunkItem.JunkLevel.NORMAL, true);
                    HorseJC.this.junkItems.add(localJunkItem1);
                    JunkItem localJunkItem2 = new JunkItem(HorseJC.this, HorseJC.this.getString(R.string.memory_junk), JunkItem.JunkType.PROCESS_MEMORY, arrayOfLong[2], JunkItem.JunkLevel.NORMAL, true);
                    HorseJC.this.junkItems.add(localJunkItem2);
                    File localFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
                    JunkItem localJunkItem4 = new JunkItem(HorseJC.this, HorseJC.this.getString(R.string.gallery_thumbnails), JunkItem.JunkType.PHOTO_THUMBNAILS, arrayOfLong[3], JunkItem.JunkLevel.NORMAL, true);
                    HorseJC.this.junkItems.add(localJunkItem4);
                }
                HorseJC.this.junkItems = HorseJC.this.junkItems;
                HorseJC.this.scanAnimator = new ValueAnimator();
                // Runs from 0 to uselessCount rather than to the size, so the whole-number frame
                // value can also index the label list.
                HorseJC.this.scanAnimator.setObjectValues(0.0F, f);
                HorseJC.this.scanAnimator.setDuration(2000L);
                HorseJC.this.scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        // Each frame scales the count to a size: s = i*size/f. Example: f=200 and
                        // size=1000 at i=50 give s=250; on the last frame i equals f, so s is the
                        // full size.
                        int i = (int) ((Float) animator.getAnimatedValue()).floatValue();
                        long s = (long) (i * size / f);
                        String label = null;
                        List items;
                        // Labels come from the first item's children when it has any, otherwise
                        // from the top-level items.
                        if (HorseJC.this.junkItems != null && HorseJC.this.junkItems.size() > 0 && HorseJC.this.junkItems.get(0).children != null && HorseJC.this.junkItems.get(0).children.size() > 0) {
                            items = HorseJC.this.junkItems.get(0).children;
                        } else {
                            items = HorseJC.this.junkItems;
                        }
                        if ((items != null) && (!items.isEmpty())) {
                            if (i < 0) {
                                i = 0;
                            }
                            int j = i;
                            // Indices past the end wrap round. Example: i=7 with 3 items picks
                            // index 7%3=1.
                            if (j > items.size() - 1) {
                                j = i % items.size();
                            }
                            JunkItem junkItem = (JunkItem) items.get(j);
                            if ((junkItem != null) && (!TextUtils.isEmpty(junkItem.name))) {
                                label = junkItem.name;
                            }
                        }
                        // When no item has a name, label stays null and the status text is
                        // cleared.
                        HorseJC.this.showJunkSize(s);
                        HorseJC.this.scanStatus.setText(label);
                        // The bar max is 100 here, so the percentage maps straight onto it.
                        HorseJC.this.updateProgressFromSize(s, HorseJC.this.junkTotalSize);
                    }
                });
                // scanAnimatorListener hides the scan icon at the start and calls showCleanList at
                // the end.
                HorseJC.this.scanAnimator.addListener(listener);
                HorseJC.this.scanAnimator.start();
                return;
            }
            // Path three: no scan is running, so a fresh one starts. The bar jumps to 500 of 10000
            // and climbs to 1000 over 2 s while the size counts from 5120 KiB up to a random
            // 5120..25599 KiB; passing true makes targetSize follow it, so the first found item
            // animates on from the shown value.
            if (!HorseJC.this.cleanService.isScanning()) {
                HorseJC.this.showScanning();
                HorseJC.this.bottomProgress.setProgress(500);
                HorseJC.this.animateProgressTo(1000, 2000L);
                HorseJC.this.animateSizeRange(5120, new Random().nextInt(20480) + 5120, 2000L, true);
                // The scan starts after the animations are set up; its results arrive through the
                // listener callbacks further down.
                HorseJC.this.cleanService.startScan();
                HorseJC.this.setButtonState(0);
                return;
            }
            // Path four: a scan is already running, so only the spinner restarts and the service's
            // current size is shown when it has one.
            if (HorseJC.this.scanLoading != null) {
                HorseJC.this.scanLoading.start();
            }
            if ((HorseJC.this.cleanService.isScanning()) && (HorseJC.this.cleanService.junkSize > 0L)) {
                HorseJC.this.showJunkSize(HorseJC.this.cleanService.junkSize);
                return;
            }
            // With no size yet, the scan icon is shown instead of a number.
            HorseJC.this.scanIcon.setVisibility(View.VISIBLE);
        }

        // Both links are cleared so the listener field and this activity stop pointing at each
        // other once the service goes away.
        public final void onServiceDisconnected(ComponentName paramAnonymousComponentName) {
            HorseJC.this.cleanService.listener = null;
            HorseJC.this.cleanService = null;
        }
    };
    /**
     * Handles the clean button once the summary is showing: it cancels the countdown and starts
     * the row slide-out and cleaning sequence that the countdown's end also starts.
     */
    View.OnClickListener cleanClickListener = new View.OnClickListener() {
        public final void onClick(View paramAnonymousView) {
            if (!HorseJC.this.cleanClicked) {
                HorseJC.this.cleanClicked = true;
                if (HorseJC.this.countdownAnimator != null) {
                    HorseJC.this.countdownAnimator.cancel();
                    HorseJC.this.timeProgressLayout.setVisibility(View.GONE);
                }
                HorseJC.this.itemAnimations = new ArrayList<>();
                // Each row present in the list slides out to the right, 200 ms after the previous
                // one. Example: with three rows the start offsets are 0, 200 and 400 ms.
                for (int i = 0; i < HorseJC.this.junkAdapter.getCount(); i++) {
                    View view = HorseJC.this.junkList.getChildAt(i);
                    if (view != null) {
                        Animation animation = AnimationUtils.loadAnimation(HorseJC.this, R.anim.slide_out_right);
                        animation.setStartOffset(i * 200);
                        // Only the last row's animation carries the listener, so the next stage
                        // starts after every row has left.
                        if (i == HorseJC.this.junkAdapter.getCount() - 1) {
                            animation.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (HorseJC.this.junkList != null) {
                                        HorseJC.this.junkList.setVisibility(View.GONE);
                                    }
                                    if (HorseJC.this.timeProgressLayout != null) {
                                        HorseJC.this.timeProgressLayout.setVisibility(View.GONE);
                                    }
                                    // scanLoadingLayout was moved up by slideDistance in
                                    // showCleanList; this slides it back to 0 over 500 ms.
                                    HorseJC.this.slideAnimator = ObjectAnimator.ofFloat(HorseJC.this.scanLoadingLayout, "translationY", new float[]{-HorseJC.this.slideDistance, 0.0F});
                                    HorseJC.this.slideAnimator.addListener(new Animator.AnimatorListener() {

                                        @Override
                                        public void onAnimationStart(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // Cleaning starts only after the slide-down:
                                            // prepareClean runs, and a new ScanTask is created and
                                            // executed only when the service has none.
                                            AgCS localCleanService = HorseJC.this.cleanService;
                                            localCleanService.prepareClean();
                                            if (localCleanService.scanTask == null) {
                                                localCleanService.scanTask = localCleanService.new ScanTask();
                                                localCleanService.scanTask.execute(new Void[0]);
                                            }
                                            HorseJC.this.scanStatus.setText(HorseJC.this.getString(R.string.clean_junk_files));
                                            HorseJC.this.loadingLayout.setVisibility(View.VISIBLE);
                                            if (!HorseJC.this.scanLoading.started) {
                                                HorseJC.this.scanLoading.setVisibility(View.VISIBLE);
                                                HorseJC.this.scanLoading.start();
                                            }
                                            HorseJC.this.timeProgressLayout.setVisibility(View.GONE);
                                            HorseJC.this.cleanButtonIcon.setVisibility(View.VISIBLE);
                                            HorseJC.this.cleanButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
                                            HorseJC.this.loadingLayout.setBackgroundResource(R.drawable.clean_progressbar_bg_circle);
                                            // The residual count runs from junkTotalSize to 0 in 3
                                            // s, and the bar shows the cleared share. Example:
                                            // total 1000 with 400 left gives (1000-400)*100/1000 =
                                            // 60.
                                            final float f = HorseJC.this.junkTotalSize;
                                            HorseJC.this.residualAnimator = new ValueAnimator();
                                            HorseJC.this.residualAnimator.setObjectValues(f, 0.0F);
                                            HorseJC.this.residualAnimator.setDuration(3000L);
                                            HorseJC.this.residualAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                public final void onAnimationUpdate(ValueAnimator animator) {
                                                    long size = (long) ((Float) animator.getAnimatedValue()).floatValue();
                                                    String[] arrayOfString = StorageUtils.splitSize(size);
                                                    String str = arrayOfString[0] + " " + arrayOfString[1];
                                                    StorageUtils.showSizeText(HorseJC.this, HorseJC.this.junkFilesInfo, 1.8F, arrayOfString[0], str, R.color.white);
                                                    HorseJC.this.updateProgressFromSize((long) f - size, (long) f);
                                                }
                                            });
                                            HorseJC.this.residualAnimator.addListener(new Animator.AnimatorListener() {

                                                @Override
                                                public void onAnimationStart(Animator animation) {
                                                    HorseJC.this.scanningLayout.setVisibility(View.VISIBLE);
                                                    HorseJC.this.bottomProgress.setVisibility(View.VISIBLE);
                                                }

                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    HorseJC.this.scanningLayout.setVisibility(View.VISIBLE);
                                                    HorseJC.this.loadingLayout.setVisibility(View.GONE);
                                                    if (HorseJC.this.scanLoading.started) {
                                                        HorseJC.this.scanLoading.stop();
                                                        HorseJC.this.scanLoading.setVisibility(View.GONE);
                                                    }
                                                    HorseJC.this.cleanButtonLayout.setVisibility(View.GONE);
                                                    HorseJC.this.cleanCompleteIcon.setVisibility(View.VISIBLE);
                                                    // The completion text uses the full starting total
                                                    // f, formatted by StorageUtils.formatSize.
                                                    HorseJC.this.scanStatus.setText(HorseJC.this.getString(R.string.clean_complete_info, StorageUtils.formatSize((long) f)));
                                                    // After 1 s the screen closes; success, the cleaned
                                                    // flag and the timestamp are recorded only if the
                                                    // user has not left with back or Up in the meantime.
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (HorseJC.this.visible) {
                                                                EventTracker.logEvent(HorseJC.this, "junkclean", "clean_success");
                                                                HorseJC.this.cleaned = true;
                                                                StorageUtils.recordCleanResult(HorseJC.this, HorseJC.this.junkTotalSize, "PAGE_CLEAN", true);
                                                                if (HorseJC.this.junkTotalSize > 0 && HorseJC.this != null) {
                                                                    SharedPreferences.Editor localEditor = HorseJC.this.getSharedPreferences("CleanMyAndroid", 0).edit();
                                                                    localEditor.putLong("clean_complete_last_time", System.currentTimeMillis());
                                                                    localEditor.apply();
                                                                }
                                                            }
                                                            HorseJC.this.finish();
                                                        }
                                                    }, 1000L);
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator animation) {

                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator animation) {

                                                }

                                            });
                                            HorseJC.this.residualAnimator.start();
                                            // Switches the button to the cleaning icon and text
                                            // and replays its fade.
                                            HorseJC.this.setButtonState(1);
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {}

                                    });
                                    HorseJC.this.slideAnimator.setDuration(500L);
                                    HorseJC.this.slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                    HorseJC.this.slideAnimator.start();
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        }
                        HorseJC.this.itemAnimations.add(animation);
                        view.startAnimation(animation);
                    }
                }
                // The bar is zeroed and hidden during the row slide-out; residualAnimator's start
                // shows it again.
                HorseJC.this.bottomProgress.setProgress(0);
                HorseJC.this.bottomProgress.setVisibility(View.GONE);
                EventTracker.logEvent(HorseJC.this, "junkclean", "cleannow");
            }
        }
    };
    CircleProgressBar timeProgressBar;
    TextView timeProgressText;
    TextView cleanStopButton;
    private ImageView scanIcon;
    /**
     * Set from the useless_count extra or, in the replay path, from preferences or a random value;
     * only the replay reads it.
     */
    private int uselessCount;
    private Toolbar toolbar;
    /**
     * The junk_size extra of the launching intent; a positive value alone is enough to select the
     * replay path.
     */
    private long intentJunkSize;
    TextView junkFilesInfo;
    TextView scanStatus;
    RotateLoading scanLoading;
    ProgressBar bottomProgress;
    /**
     * Total the summary, countdown and cleaning animations are based on; set from the intent, the
     * stored scan or onJunkSizeFound, and replaced by a random size when zero.
     */
    long junkTotalSize;
    /**
     * Category items used to build the summary; filled from a shallow copy of cleanService.items,
     * so later changes to the service's list do not alter it.
     */
    List<JunkItem> junkItems;
    AgCS cleanService;
    View scanLoadingLayout;
    ArrayAdapter junkAdapter;
    ListView junkList;
    View loadingLayout;
    View cleanButtonLayout;
    View timeProgressLayout;
    View cleanButtonBg;
    View scanningLayout;
    ImageView cleanButtonIcon;
    ImageView cleanCompleteIcon;
    /**
     * Set only on a recorded success; onDestroy uses it to choose between marking the clean
     * complete and logging clean_fail.
     */
    boolean cleaned = false;
    /**
     * Cleared by back, Up and onDestroy and set again in onResume; it gates success recording.
     */
    boolean visible = true;
    /**
     * Posted scanDelay after onAppsLoaded: it moves the bar toward 7000 through message 2 and
     * counts the service latch down once per app not yet reported. Example: itemCount 30 and
     * completedCount 18 give 12 countDown calls. Removed when the process scan finishes, the total
     * size arrives, or the replay ends.
     */
    Runnable countdownRunnable = new Runnable() {
        public final void run() {
            HorseJC.this.handler.sendEmptyMessage(2);
            AgCS localCleanService = HorseJC.this.cleanService;
            int i = HorseJC.this.itemCount - HorseJC.this.completedCount;
            // The whole counting loop runs while holding the latch's monitor.
            synchronized (localCleanService.latch) {
                for (int j = 0; j < i; j++) {
                    localCleanService.latch.countDown();
                }
                return;
            }
        }
    };
    /**
     * Used only by the replay animator: at its end any pending countdownRunnable is removed and
     * the summary is shown.
     */
    private Animator.AnimatorListener scanAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {
            HorseJC.this.scanIcon.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            HorseJC.this.handler.removeCallbacks(HorseJC.this.countdownRunnable);
            showCleanList(HorseJC.this);
        }

        @Override
        public void onAnimationCancel(Animator animator) {
        }

        @Override
        public void onAnimationRepeat(Animator animator) {
        }
    };
    /**
     * Single animator driving the bottom bar; every place that starts a new one cancels the old
     * one first, so only one writes the bar.
     */
    ValueAnimator progressAnimator;
    /**
     * Bar steps, on the 10000 scale, per app: (7000 - bar value at onAppsLoaded) / app count.
     */
    int perItemProgress;
    /**
     * Bar position reached by cache items so far; each APP_SYSTEM_CACHE item advances it by
     * perItemProgress.
     */
    int progressBase;
    /**
     * Last value a progress animator wrote, so later animations start where the bar stands.
     */
    int currentProgress;
    /**
     * targetSize before the latest found item, and the start of the size animation in message 0.
     */
    long lastSize;
    /**
     * Size in bytes the live-scan text animates toward; message 0 only ever raises it, while
     * message 1 and animateSizeRange with its last flag true overwrite it.
     */
    long targetSize;
    /**
     * Built during construction, so its messages run on the looper of the thread that constructs
     * the activity.
     */
    CleanHandler handler = new CleanHandler(this);

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_clean);
        AdGuard.init(this, false);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.clean_function_entry_title));

        this.slideDistance = getResources().getDimensionPixelSize(R.dimen.clean_loading_layout_translation);
        this.scanningLayout = findViewById(R.id.scanning_layout);
        this.scanLoadingLayout = findViewById(R.id.scan_loading_layout);
        this.loadingLayout = findViewById(R.id.loading_layout);
        this.junkList = (ListView) findViewById(R.id.lv);
        this.scanLoading = (RotateLoading) findViewById(R.id.scan_loading);
        this.cleanCompleteIcon = (ImageView) findViewById(R.id.id_clean_complete_icon);
        this.junkFilesInfo = (TextView) findViewById(R.id.junk_files_info);
        this.scanStatus = (TextView) findViewById(R.id.scan_status);
        this.scanIcon = (ImageView) findViewById(R.id.scanning_icon);
        this.cleanButtonLayout = findViewById(R.id.clean_bottom_btn_layout);
        this.cleanButtonBg = findViewById(R.id.clean_btn_bg);
        this.cleanButtonIcon = (ImageView) findViewById(R.id.clean_bottom_btn_tag_icon);
        this.timeProgressLayout = findViewById(R.id.timeProgressbarLayout);
        this.timeProgressBar = ((CircleProgressBar) findViewById(R.id.timeProgressbar));
        this.timeProgressText = ((TextView) findViewById(R.id.timeProgress));
        this.cleanStopButton = ((TextView) findViewById(R.id.clean_stop_btn));
        this.bottomProgress = ((ProgressBar) findViewById(R.id.clean_bottom_progressBar));
        // The clean button starts disabled with no listener; showCleanList enables it once the
        // summary has slid into place.
        this.cleanButtonLayout.setEnabled(false);
        this.cleanButtonLayout.setOnClickListener(null);

        // Runs before binding so intentJunkSize and uselessCount are already set when
        // onServiceConnected reads them.
        handleIntent(getIntent());
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not already
        // running.
        bindService(new Intent(this, AgCS.class), this.serviceConnection, 1);
    }

    /**
     * Reads the launch extras and logs how the screen was opened; a toggle launch takes precedence
     * over a notification launch for logging.
     */
    private void handleIntent(Intent paramIntent) {
        if (paramIntent != null) {
            this.intentJunkSize = paramIntent.getLongExtra("junk_size", 0L);
            this.uselessCount = paramIntent.getIntExtra("useless_count", 0);
            String fromNotification = paramIntent.getStringExtra("from_notification");
            String fromToggle = paramIntent.getStringExtra("from_toggle");
            String floatingNotification = paramIntent.getStringExtra("from_floating_notification");
            if (fromToggle != null) {
                EventTracker.logEvent(this, "notification", "click_toggle");
            } else if (fromNotification != null) {
                // For a notification launch, NotificationHelper.show is called with 119 and false,
                // and an analytics event is posted on the default EventBus.
                NotificationHelper.show(this, 119, false);
                EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_search"));
                EventTracker.logEvent(this, "notification", "click_notice");
            }
            // Unless launched from the notification, a due reset clears both completion flags, so
            // onServiceConnected neither closes at once nor replays a stored scan.
            if (fromNotification == null && StorageUtils.needsCleanReset(this)) {
                StorageUtils.setScanComplete(this, false);
                StorageUtils.setCleanComplete(this, false);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        // The new extras replace the old values; onServiceConnected has usually already read them,
        // so they matter only to code that reads them afterwards.
        handleIntent(paramIntent);
    }

    @Override
    public final void onAppsLoaded(List<ApplicationInfo> paramList) {
        // Precondition: a non-empty list, since its size is the divisor. Example: bar at 1000 with
        // 30 apps gives perItemProgress (7000-1000)/30 = 200 and scanDelay 1500 ms.
        this.itemCount = paramList.size();
        this.scanDelay = (50 * paramList.size());
        this.perItemProgress = ((7000 - this.bottomProgress.getProgress()) / paramList.size());
        this.progressBase = (this.bottomProgress.getProgress());
        this.handler.postDelayed(this.countdownRunnable, this.scanDelay);
    }

    @Override
    public final void onProcessScanDone() {
        // The process pass finished by itself, so the pending countdown is dropped; message 3 sets
        // the memory status and moves the bar to 8000.
        this.handler.removeCallbacks(this.countdownRunnable);
        this.handler.sendEmptyMessage(3);
    }

    @Override
    public final void onJunkItemFound(int paramInt, long paramLong, JunkItem paramJunkItem) {
        // Stored even when the item is ignored, so countdownRunnable counts only the remaining
        // apps. Items are forwarded only before a replay has started and before the summary
        // adapter is set, as message 0 with the size in the data bundle.
        this.completedCount = paramInt;
        if ((!this.started) && (this.junkList.getAdapter() == null)) {
            Message localMessage = this.handler.obtainMessage();
            localMessage.obj = paramJunkItem;
            localMessage.what = 0;
            Bundle localBundle = new Bundle();
            localBundle.putLong("size", paramLong);
            localMessage.setData(localBundle);
            this.handler.sendMessage(localMessage);
        }
    }

    @Override
    public final void onJunkSizeFound(long paramLong) {
        // The size travels as a Bundle in msg.obj, not in the message data as in message 0, and
        // case 1 reads it from obj. The item list is copied here so showCleanList works on the
        // service's list as it stood when the size was reported.
        if (!this.started) {
            this.targetSize = paramLong;
            long l = this.targetSize;
            this.junkItems = new ArrayList<>(this.cleanService.items);
            if (l == 0L) {
                l = StorageUtils.randomSize(200, 1000);
            }
            this.junkTotalSize = l;
            Bundle localBundle = new Bundle();
            localBundle.putLong("size", paramLong);
            Message localMessage = this.handler.obtainMessage();
            localMessage.obj = localBundle;
            localMessage.what = 1;
            this.handler.sendMessage(localMessage);
        }
    }

    private void showScanning() {
        // Puts the screen in live-scan state: spinner running, bar and layouts shown, max 10000
        // and progress 0; callers that use percentages reset the max afterwards. The values 8 and
        // 0 tested below are View.GONE and View.VISIBLE.
        if (!this.scanLoading.started) {
            this.scanLoading.start();
        }
        if (this.bottomProgress.getVisibility() == 8) {
            this.bottomProgress.setVisibility(View.VISIBLE);
        }
        this.cleanStopButton.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.scanningLayout.setVisibility(View.VISIBLE);
        if (this.scanIcon.getVisibility() == 0) {
            this.scanIcon.setVisibility(View.GONE);
        }
        this.bottomProgress.setMax(10000);
        this.bottomProgress.setProgress(0);
    }

    private void showJunkSize(long paramLong) {
        // StorageUtils.splitSize returns number and unit parts; the joined text and the number
        // part go to showSizeText with factor 1.8F and white colour.
        String[] arrayOfString = StorageUtils.splitSize(paramLong);
        String str = arrayOfString[0] + " " + arrayOfString[1];
        StorageUtils.showSizeText(this, this.junkFilesInfo, 1.8F, arrayOfString[0], str, R.color.white);
    }

    final void animateProgressTo(int paramInt, long paramLong) {
        // Targets above 10000, the live-scan max, are ignored. Otherwise the bar animates linearly
        // from its current value, and currentProgress is kept in step for the handler cases.
        if (paramInt <= 10000) {
            if (this.progressAnimator != null) {
                this.progressAnimator.cancel();
            }
            this.progressAnimator = ValueAnimator.ofInt(new int[]{this.bottomProgress.getProgress(), paramInt});
            this.progressAnimator.setDuration(paramLong);
            this.progressAnimator.setInterpolator(new LinearInterpolator());
            this.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                    HorseJC.this.currentProgress = (Integer) paramAnonymousValueAnimator.getAnimatedValue();
                    HorseJC.this.bottomProgress.setProgress(HorseJC.this.currentProgress);
                }
            });
            this.progressAnimator.start();
        }
    }

    final void animateSizeRange(int paramInt1, int paramInt2, long paramLong, final boolean paramBoolean) {
        // Takes KiB and shows bytes: 5120 becomes 5120*1024 = 5,242,880. With the last flag true,
        // targetSize follows each frame so the next message 0 starts from the shown value.
        if (this.sizeAnimator != null) {
            this.sizeAnimator.cancel();
        }
        this.sizeAnimator = ValueAnimator.ofInt(new int[]{paramInt1, paramInt2});
        this.sizeAnimator.setDuration(paramLong);
        this.sizeAnimator.setInterpolator(new LinearInterpolator());
        this.sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                long bytes = ((Integer) paramAnonymousValueAnimator.getAnimatedValue()) * 1024L;
                showJunkSize(bytes);
                if (paramBoolean) {
                    targetSize = bytes;
                }
            }
        });
        this.sizeAnimator.start();
    }

    private void updateProgressFromSize(long size, long totalSize) {

        // Sets the bar directly, so the bar needs a max of 100. With a positive total the value is
        // size*100/total; example: 250 of 1000 gives 25.
        int percentage;
        if (totalSize > 0) {
            percentage = (int) ((size * 100) / totalSize);
        } else {
            // Without a total, the size is bucketed against 1073741824 bytes (1 GiB). Example:
            // 209,715,200 gives 19 percent, which falls in the 11..30 bucket and shows 30; 1 GiB
            // or more shows 90, and 10 percent or less shows 10.
            if (size >= 1073741824) {
                percentage = 90;
            } else if ((size * 100) / 1073741824 <= 10) {
                percentage = 10;
            } else if ((size * 100) / 1073741824 <= 30) {
                percentage = 30;
            } else {
                percentage = (int) ((size * 100) / 1073741824);
            }
        }
        bottomProgress.setProgress(percentage);
    }

    final void setButtonState(int paramInt) {
        // 0 means scanning and 1 means cleaning; any other value changes neither icon nor text.
        // Every call hides the timer and replays the fade on the button background.
        if (paramInt == 0) {
            this.cleanButtonIcon.setImageResource(R.drawable.action_resource_search);
            this.cleanStopButton.setText(R.string.scanning);
        } else if (paramInt == 1) {
            this.cleanButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
            this.cleanStopButton.setText(R.string.cleaning);
        }
        this.timeProgressLayout.setVisibility(View.GONE);
        Animation localAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
        this.cleanButtonBg.startAnimation(localAnimation);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clears any items and returns true, so the toolbar shows no menu entries.
        menu.clear();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cleared before finish, so a pending success runnable does not record success.
            visible = false;
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.visible = true;
        // Marks the screen visible again, so a clean finishing after the user returns records
        // success.
        EventTracker.logEvent(this, "junkclean", "null");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the key is still passed to the superclass.
        if (keyCode == 4) {
            this.visible = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared first because ending an animator runs its end listeners: ending residualAnimator
        // can still post the delayed finish, and with visible false that runnable records nothing.
        this.visible = false;
        if (this.scanLoading != null) {
            this.scanLoading.stop();
        }
        if (this.scanAnimator != null) {
            this.scanAnimator.end();
            this.scanAnimator.addListener(null);
        }
        if (this.residualAnimator != null) {
            this.residualAnimator.end();
            this.residualAnimator.addListener(null);
        }
        if (this.cleanService != null) {
            // Asks the service to cancel its scan before this activity unbinds.
            this.cleanService.cancelScan();
        }
        if (this.cleanAnimatorSet != null) {
            this.cleanAnimatorSet.end();
            this.cleanAnimatorSet.addListener(null);
        }
        if (this.countdownAnimator != null) {
            this.countdownAnimator.end();
            this.countdownAnimator.addUpdateListener(null);
            this.countdownAnimator.addListener(null);
        }
        if (this.slideAnimator != null) {
            this.slideAnimator.end();
            this.slideAnimator.addListener(null);
        }
        if (this.cleanButtonBg != null) {
            this.cleanButtonBg.clearAnimation();
        }
        if (this.itemAnimations != null) {
            Iterator<Animation> iterator = this.itemAnimations.iterator();
            while (iterator.hasNext()) {
                Animation localAnimation = iterator.next();
                localAnimation.cancel();
                localAnimation.setAnimationListener(null);
            }
        }
        if ((this.junkList != null) && (this.junkAdapter != null)) {
            for (int i = 0; i < this.junkAdapter.getCount(); i++) {
                View localView = this.junkList.getChildAt(i);
                if (localView != null) {
                    localView.clearAnimation();
                }
            }
        }
        if (this.handler != null) {
            // removeCallbacksAndMessages(null) drops every pending message and runnable of this
            // handler, including queued scan messages.
            this.handler.removeCallbacks(this.countdownRunnable);
            this.handler.removeCallbacksAndMessages(null);
        }
        unbindService(this.serviceConnection);
        // A recorded success marks scan and clean complete, clears the pending flag and posts
        // CleanFinishedEvent; the next connection then takes path one until needsCleanReset
        // reports a reset.
        if (!this.cleaned) {
            EventTracker.logEvent(this, "junkclean", "clean_fail");
        } else {
            StorageUtils.setScanComplete(this, true);
            StorageUtils.setCleanComplete(this, true);
            StorageUtils.setCleanPending(this, false);
            EventBus.getDefault().post(new CleanFinishedEvent());
        }
    }

    // Shows the per-category junk summary, then counts down and starts the cleaning animation.
    private static void showCleanList(final HorseJC activity) {
        // Reached from the replay's end and from message 1 once the bar hits 10000. The bar
        // switches to the 0..100 scale and shows full.
        if (activity.scanLoading.started) {
            activity.scanLoading.stop();
            activity.scanLoading.setVisibility(View.GONE);
        }
        activity.loadingLayout.setBackgroundResource(R.drawable.clean_white_stroke_circle);
        activity.scanStatus.setText(activity.getString(R.string.ready_clean));
        activity.bottomProgress.setMax(100);
        activity.bottomProgress.setProgress(100);
        List localList = activity.junkItems;
        Map localMap = new HashMap();
        // With no items, the total is split one third cache, nothing for thumbnails and two thirds
        // memory. Example: 900 gives 300, 0 and 600.
        if ((localList == null) || (localList.size() == 0)) {
            localMap.put(JunkItem.JunkType.APP_SYSTEM_CACHE, Long.valueOf(1L * activity.junkTotalSize / 3));
            localMap.put(JunkItem.JunkType.PHOTO_THUMBNAILS, Long.valueOf(0L));
            localMap.put(JunkItem.JunkType.PROCESS_MEMORY, Long.valueOf(2L * activity.junkTotalSize / 3));
        } else {
            Iterator localIterator = localList.iterator();
            // With items, each category keeps the size of the last item of its type and other
            // types are ignored; categories with no item get 0, so the unboxing below finds a
            // value for all three.
            while (true) {
                if (!localIterator.hasNext()) {
                    if (!localMap.containsKey(JunkItem.JunkType.APP_SYSTEM_CACHE)) {
                        localMap.put(JunkItem.JunkType.APP_SYSTEM_CACHE, Long.valueOf(0L));
                    }
                    if (!localMap.containsKey(JunkItem.JunkType.PHOTO_THUMBNAILS)) {
                        localMap.put(JunkItem.JunkType.PHOTO_THUMBNAILS, Long.valueOf(0L));
                    }
                    if (!localMap.containsKey(JunkItem.JunkType.PROCESS_MEMORY)) {
                        localMap.put(JunkItem.JunkType.PROCESS_MEMORY, Long.valueOf(0L));
                    }
                    break;
                }
                JunkItem localJunkItem = (JunkItem) localIterator.next();
                if (localJunkItem.type == JunkItem.JunkType.APP_SYSTEM_CACHE) {
                    localMap.put(JunkItem.JunkType.APP_SYSTEM_CACHE, Long.valueOf(localJunkItem.size));
                } else if (localJunkItem.type == JunkItem.JunkType.PHOTO_THUMBNAILS) {
                    localMap.put(JunkItem.JunkType.PHOTO_THUMBNAILS, Long.valueOf(localJunkItem.size));
                } else if (localJunkItem.type == JunkItem.JunkType.PROCESS_MEMORY) {
                    localMap.put(JunkItem.JunkType.PROCESS_MEMORY, Long.valueOf(localJunkItem.size));
                }
            }
        }
        // Rows are ordered cache, thumbnails, memory, each showing its size formatted by
        // StorageUtils.formatSize.
        final List localList1 = new ArrayList<>();
        localList1.add(activity.new CleanItem(activity.getString(R.string.cache_junk), StorageUtils.formatSize(((Long) localMap.get(JunkItem.JunkType.APP_SYSTEM_CACHE)).longValue())));
        localList1.add(activity.new CleanItem(activity.getString(R.string.gallery_thumbnails), StorageUtils.formatSize(((Long) localMap.get(JunkItem.JunkType.PHOTO_THUMBNAILS)).longValue())));
        localList1.add(activity.new CleanItem(activity.getString(R.string.memory_junk), StorageUtils.formatSize(((Long) localMap.get(JunkItem.JunkType.PROCESS_MEMORY)).longValue())));
        // Resource id 0 is passed because getView inflates clean_list_item itself for every row.
        activity.junkAdapter = new ArrayAdapter<CleanItem>(activity, 0, localList1) {
            public final View getView(int paramAnonymous2Int, View paramAnonymous2View, ViewGroup paramAnonymous2ViewGroup) {
                CleanItem localCleanItem = (CleanItem) localList1.get(paramAnonymous2Int);
                View localView = LayoutInflater.from(activity).inflate(R.layout.clean_list_item, null);
                ((TextView) localView.findViewById(R.id.clean_files_title)).setText(localCleanItem.title);
                ((TextView) localView.findViewById(R.id.clean_files_summary)).setText(localCleanItem.summary);
                return localView;
            }
        };
        // Once this adapter is set, onJunkItemFound stops forwarding items.
        activity.junkList.setAdapter(activity.junkAdapter);
        activity.cleanAnimatorSet = new AnimatorSet();
        // The loading area and the list slide up by slideDistance together over 500 ms; the
        // countdown begins when this set ends.
        ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY", new float[]{0.0F, -activity.slideDistance});
        ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(activity.junkList, "translationY", new float[]{0.0F, -activity.slideDistance});
        activity.cleanAnimatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                activity.junkList.setVisibility(View.VISIBLE);
                // The countdown runs 0..100 over 4 s, and the clean button becomes active as it
                // begins.
                activity.countdownAnimator = ValueAnimator.ofInt(0, 100);
                activity.timeProgressBar.setMax(100);
                activity.timeProgressLayout.setVisibility(View.VISIBLE);
                activity.cleanButtonIcon.setVisibility(8);
                activity.cleanButtonLayout.setEnabled(true);
                activity.cleanButtonLayout.setOnClickListener(activity.cleanClickListener);
                activity.countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator paramAnonymous2ValueAnimator) {
                        if (paramAnonymous2ValueAnimator != null) {
                            int j = ((Integer) paramAnonymous2ValueAnimator.getAnimatedValue()).intValue();
                            if (activity.timeProgressLayout != null) {
                                activity.timeProgressBar.setProgress(j);
                            }
                            // The counter shows 4 - j/25 on frames whose value is a multiple of
                            // 25: 0 gives 4, 25 gives 3, 50 gives 2, 75 gives 1 and 100 gives 0.
                            if ((j % 25 == 0) && (activity.timeProgressText != null)) {
                                activity.timeProgressText.setText("" + (4 - j / 25));
                            }
                            if (activity.cleanStopButton != null) {
                                activity.cleanStopButton.setText(R.string.clean_now_count_time);
                            }
                            // With total 100 the result is j itself, so the bar fills along with
                            // the countdown.
                            activity.updateProgressFromSize(j, 100L);
                            return;
                        }
                    }
                });
                activity.countdownAnimator.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator paramAnonymous2Animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator paramAnonymous2Animator) {
                        // Starts the same row slide-out and cleaning sequence as the clean button,
                        // without a tap.
                        activity.timeProgressLayout.setVisibility(8);
                        activity.bottomProgress.setVisibility(8);
                        activity.bottomProgress.setProgress(0);
                        activity.itemAnimations = new ArrayList<>();
                        for (int j = 0; j < activity.junkAdapter.getCount(); j++) {
                            View localView = activity.junkList.getChildAt(j);
                            if (localView != null) {
                                Animation localAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_out_right);
                                // Rows leave one after another, 200 ms apart by index.
                                localAnimation.setStartOffset(j * 200);
                                // Only the last row's animation carries the listener, so the
                                // slide-down waits for every row.
                                if (j == activity.junkAdapter.getCount() - 1) {
                                    localAnimation.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation paramAnonymous3Animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation paramAnonymous3Animation) {
                                            if (activity.junkList != null) {
                                                activity.junkList.setVisibility(8);
                                            }
                                            if (activity.timeProgressLayout != null) {
                                                activity.timeProgressLayout.setVisibility(8);
                                            }
                                            activity.slideAnimator = ObjectAnimator.ofFloat(activity.scanLoadingLayout, "translationY", new float[]{-activity.slideDistance, 0.0F});
                                            activity.slideAnimator.addListener(new Animator.AnimatorListener() {
                                                @Override
                                                public void onAnimationStart(Animator paramAnonymous4Animator) {

                                                }

                                                @Override
                                                public void onAnimationEnd(Animator paramAnonymous4Animator) {
                                                    // As with a tap, prepareClean runs first and a
                                                    // ScanTask is started only when the service has
                                                    // none.
                                                    AgCS localCleanService = activity.cleanService;
                                                    localCleanService.prepareClean();
                                                    if (localCleanService.scanTask == null) {
                                                        localCleanService.scanTask = localCleanService.new ScanTask();
                                                        localCleanService.scanTask.execute(new Void[0]);
                                                    }
                                                    activity.scanStatus.setText(activity.getString(R.string.clean_junk_files));
                                                    activity.loadingLayout.setVisibility(View.VISIBLE);
                                                    if (!activity.scanLoading.started) {
                                                        activity.scanLoading.setVisibility(View.VISIBLE);
                                                        activity.scanLoading.start();
                                                    }
                                                    activity.timeProgressLayout.setVisibility(View.GONE);
                                                    activity.cleanButtonIcon.setVisibility(View.VISIBLE);
                                                    activity.cleanButtonIcon.setImageResource(R.drawable.ic_clean_on_button);
                                                    activity.loadingLayout.setBackgroundResource(R.drawable.clean_progressbar_bg_circle);
                                                    // The cleared share drives the bar. Example: total
                                                    // 2000 with 500 left gives (2000-500)*100/2000 = 75.
                                                    final float f = activity.junkTotalSize;
                                                    activity.residualAnimator = new ValueAnimator();
                                                    activity.residualAnimator.setObjectValues(f, 0.0F);
                                                    activity.residualAnimator.setDuration(3000L);
                                                    activity.residualAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                        public final void onAnimationUpdate(ValueAnimator paramAnonymous5ValueAnimator) {
                                                            long size = (long) ((Float) paramAnonymous5ValueAnimator.getAnimatedValue()).floatValue();
                                                            String[] arrayOfString = StorageUtils.splitSize(size);
                                                            String str = arrayOfString[0] + " " + arrayOfString[1];
                                                            StorageUtils.showSizeText(activity, activity.junkFilesInfo, 1.8F, arrayOfString[0], str, R.color.white);
                                                            activity.updateProgressFromSize((long) f - size, (long) f);
                                                        }
                                                    });
                                                    activity.residualAnimator.addListener(new Animator.AnimatorListener() {
                                                        @Override
                                                        public void onAnimationStart(Animator paramAnonymous5Animator) {
                                                            activity.scanningLayout.setVisibility(View.VISIBLE);
                                                            activity.bottomProgress.setVisibility(View.VISIBLE);
                                                        }

                                                        @Override
                                                        public void onAnimationEnd(Animator paramAnonymous5Animator) {
                                                            activity.scanningLayout.setVisibility(View.VISIBLE);
                                                            activity.loadingLayout.setVisibility(View.GONE);
                                                            if (activity.scanLoading.started) {
                                                                activity.scanLoading.stop();
                                                                activity.scanLoading.setVisibility(View.GONE);
                                                            }
                                                            activity.cleanButtonLayout.setVisibility(View.GONE);
                                                            activity.cleanCompleteIcon.setVisibility(View.VISIBLE);
                                                            activity.scanStatus.setText(activity.getString(R.string.clean_complete_info, StorageUtils.formatSize((long) f)));
                                                            // One second after the count reaches zero the screen
                                                            // finishes; success is recorded only while visible.
                                                            new Handler().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (activity.visible) {
                                                                        EventTracker.logEvent(activity, "junkclean", "clean_success");
                                                                        activity.cleaned = true;
                                                                        StorageUtils.recordCleanResult(activity, activity.junkTotalSize, "PAGE_CLEAN", true);
                                                                        if ((activity.junkTotalSize > 0) && (activity != null)) {
                                                                            SharedPreferences.Editor localEditor = activity.getSharedPreferences("CleanMyAndroid", 0).edit();
                                                                            localEditor.putLong("clean_complete_last_time", System.currentTimeMillis());
                                                                            localEditor.apply();
                                                                        }
                                                                    }
                                                                    activity.finish();
                                                                }
                                                            }, 1000L);
                                                        }

                                                        @Override
                                                        public void onAnimationCancel(Animator paramAnonymous5Animator) {
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animator paramAnonymous5Animator) {
                                                        }
                                                    });
                                                    activity.residualAnimator.start();
                                                    // Shows the cleaning icon and text once the count
                                                    // has started.
                                                    activity.setButtonState(1);
                                                }

                                                @Override
                                                public void onAnimationCancel(Animator paramAnonymous4Animator) {
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animator paramAnonymous4Animator) {
                                                }
                                            });
                                            activity.slideAnimator.setDuration(500L);
                                            activity.slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                            activity.slideAnimator.start();
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation paramAnonymous3Animation) {
                                        }
                                    });
                                }
                                activity.itemAnimations.add(localAnimation);
                                localView.startAnimation(localAnimation);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator paramAnonymous2Animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator paramAnonymous2Animator) {
                    }
                });
                activity.countdownAnimator.setDuration(4000L);
                activity.countdownAnimator.start();
                // The fade started by setButtonState is stopped and the button gets its bordered
                // background for the countdown.
                activity.cleanButtonBg.clearAnimation();
                activity.cleanButtonBg.setBackgroundResource(R.drawable.clean_btn_border);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Both slides run together with one duration and interpolator set on the set.
        activity.cleanAnimatorSet.playTogether(new Animator[]{localObjectAnimator1, localObjectAnimator2});
        activity.cleanAnimatorSet.setDuration(500L);
        activity.cleanAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        activity.cleanAnimatorSet.start();
    }

    /**
     * One summary row: title is a category name and summary its formatted size; the constructor
     * takes the title first.
     */
    final class CleanItem {
        String summary;
        String title;

        public CleanItem(String paramString1, String paramString2) {
            this.title = paramString1;
            this.summary = paramString2;
        }
    }

    /**
     * Holds the activity weakly, and messages that arrive after it has been collected are dropped.
     * Codes: 0 item found, 1 total size found, 2 countdown fired, 3 process scan done.
     */
    static final class CleanHandler extends Handler {
        private final WeakReference<HorseJC> activityRef;

        CleanHandler(HorseJC activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void handleMessage(Message msg) {
            final HorseJC activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    default:
                        break;
                    case 0:
                        JunkItem junkItem = (JunkItem) msg.obj;
                        Bundle data = msg.getData();
                        // The size animates in KiB over 500 ms from the previous target to the
                        // larger of it and the reported size; this case only raises the target.
                        // Example: target 2,048,000 and reported 3,072,000 animate from 2000 KiB
                        // to 3000 KiB.
                        activity.lastSize = activity.targetSize;
                        long size = data.getLong("size");
                        if (size > activity.lastSize) {
                            activity.targetSize = size;
                        }
                        int from = Long.valueOf(activity.lastSize / 1024L).intValue();
                        int to = Long.valueOf(activity.targetSize / 1024L).intValue();
                        activity.animateSizeRange(from, to, 500L, false);
                        activity.scanStatus.setText(junkItem.name);
                        int progress = activity.bottomProgress.getProgress();
                        int startProgress = 0;
                        int endProgress = 0;
                        // A cache item steps the bar from progressBase by perItemProgress, for
                        // example 1000 to 1200 with a step of 200; a memory item animates from the
                        // current value to 8000; other types leave the bar alone because
                        // endProgress stays 0.
                        if (junkItem.type == JunkItem.JunkType.APP_SYSTEM_CACHE) {
                            startProgress = activity.progressBase;
                            activity.progressBase += activity.perItemProgress;
                            endProgress = activity.progressBase;
                        } else if (junkItem.type == JunkItem.JunkType.PROCESS_MEMORY) {
                            startProgress = activity.currentProgress;
                            endProgress = 8000;
                        }
                        if (endProgress != 0) {
                            if (activity.progressAnimator != null) {
                                activity.progressAnimator.cancel();
                            }
                            activity.progressAnimator = ValueAnimator.ofInt(startProgress, endProgress);
                            activity.progressAnimator.setDuration(300L);
                            activity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            activity.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    activity.currentProgress = ((Integer) animation.getAnimatedValue()).intValue();
                                    activity.bottomProgress.setProgress(activity.currentProgress);
                                }
                            });
                            activity.progressAnimator.start();
                        }
                        break;
                    case 1:
                        // The total is final, so the countdown is dropped and the bar runs to
                        // 10000 in 300 ms, where the summary opens. currentProgress is first
                        // raised to the bar's value so the run does not start below it.
                        activity.handler.removeCallbacks(activity.countdownRunnable);
                        activity.targetSize = ((Bundle) msg.obj).getLong("size");
                        if (activity.bottomProgress != null) {
                            if (activity.currentProgress < activity.bottomProgress.getProgress()) {
                                activity.currentProgress = activity.bottomProgress.getProgress();
                            }
                            // The run to 10000, and with it showCleanList, happens only when a
                            // progress animator already exists.
                            if (activity.progressAnimator != null) {
                                activity.progressAnimator.cancel();
                                activity.progressAnimator = ValueAnimator.ofInt(activity.currentProgress, 10000);
                                activity.progressAnimator.setDuration(300L);
                                activity.progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                                activity.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                    @Override
                                    public void onAnimationUpdate(ValueAnimator paramAnonymousValueAnimator) {
                                        activity.currentProgress = ((Integer) paramAnonymousValueAnimator.getAnimatedValue()).intValue();
                                        activity.bottomProgress.setProgress(activity.currentProgress);
                                        if (activity.currentProgress >= 10000) {
                                            showCleanList(activity);
                                        }
                                    }
                                });
                                activity.progressAnimator.start();
                            }
                        }
                        break;
                    case 2:
                        // Pushes the bar from progressBase to 7000 over 1 s, only while
                        // progressBase is below 7000 and an animator exists.
                        if ((activity.progressBase < 7000) && (activity.progressAnimator != null)) {
                            activity.progressAnimator.cancel();
                            activity.progressAnimator = ValueAnimator.ofInt(new int[]{activity.progressBase, 7000});
                            activity.progressAnimator.setDuration(1000L);
                            activity.progressAnimator.setInterpolator(new DecelerateInterpolator());
                            activity.progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                public final void onAnimationUpdate(ValueAnimator paramAnonymous2ValueAnimator) {
                                    activity.currentProgress = ((Integer) paramAnonymous2ValueAnimator.getAnimatedValue()).intValue();
                                    activity.bottomProgress.setProgress(activity.currentProgress);
                                }
                            });
                            activity.progressAnimator.start();
                        }
                        break;
                    case 3:
                        // Shows the memory-junk status and moves the bar to 8000 over 3.6 s.
                        activity.scanStatus.setText(R.string.memory_junk);
                        activity.animateProgressTo(8000, 3600L);
                        break;
                }
            }
        }
    }
}
