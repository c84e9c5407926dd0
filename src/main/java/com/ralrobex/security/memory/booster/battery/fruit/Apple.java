/*
 * Runs the home screen: it shows a 0–100 score built from RAM use and the number of running apps,
 * two ring gauges for storage and RAM, and notices for device temperature and junk size. Tapping
 * the boost button while the score is hidden starts JunkScanTask. Its progress adds points to the
 * score, and when it finishes it sets scoreValue to 100. ProgressStateListener watches
 * memoryProgress state changes and either reveals the score or starts the transition that swaps
 * the score back for the boost image. The temperature notice repeats every two seconds through
 * handler and temperatureRunnable until a CoolerEvent or onDestroy removes it, so handler must be
 * created in onActivityCreated before any temperature call.
 */
package com.ralrobex.security.memory.booster.battery.fruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.grabner.circleprogress.CircleProgressView;

import com.c.a.m;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.anim.PressAnimator;
import com.ralrobex.security.memory.booster.battery.anim.ReleaseAnimator;
import com.ralrobex.security.memory.booster.battery.animal.BearMg;
import com.ralrobex.security.memory.booster.battery.animal.HorseBt;
import com.ralrobex.security.memory.booster.battery.animal.HorseCC;
import com.ralrobex.security.memory.booster.battery.animal.HorseJC;
import com.ralrobex.security.memory.booster.battery.animal.Lion;
import com.ralrobex.security.memory.booster.battery.commom.util.AdGuard;
import com.ralrobex.security.memory.booster.battery.commom.util.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.util.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageScanner;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageUtils;
import com.ralrobex.security.memory.booster.battery.commom.util.TemperatureReader;
import com.ralrobex.security.memory.booster.battery.model.event.BoostEvent;
import com.ralrobex.security.memory.booster.battery.model.event.CleanFinishedEvent;
import com.ralrobex.security.memory.booster.battery.model.event.CoolerEvent;
import com.ralrobex.security.memory.booster.battery.model.event.JunkSizeEvent;
import com.fw.basemodules.event.AnalyticsEvent;
import com.fw.basemodules.utils.OmAsyncTask;
import com.robinhood.ticker.TickerView;

/**
 * Implements OnClickListener, so the single onClick below handles all five tappable views by
 * switching on their ids.
 */
public class Apple extends Fragment implements View.OnClickListener {

    private View boostHome;
    View boostButton;
    private View boostEntryLayout;
    private View cleanEntryLayout;
    private View appManagerEntryLayout;
    private View cpuCoolerEntryLayout;
    private CircleProgressView memoryProgress;
    TextView boostText;
    private TextView scoreDesc;
    private TextView junkNotice;
    private TextView coolerNotice;
    TickerView score;
    private ImageView homeBoostImgBg;
    ImageView homeBoostImg;
    private ImageView cpuCoolerSmall;
    private ImageView appManagerSmall;
    private ImageView cleanSmall;
    private ImageView scoreIcon;
    private LinearLayout scoreDescLayout;
    private Handler handler;
    private CircleProgressView storageProgress;
    private CircleProgressView ramProgress;
    /**
     * Set on the background thread by JunkScanTask from MemoryUtils.getCacheSize.
     * TransitionListener later passes it to showBoostResult.
     */
    long cacheSize = 0;
    /**
     * Percentage of RAM in use (0–100) from computeMemoryUsage, or 0 when the memory check is
     * turned off. A value of 0 makes applyScore return 100.
     */
    private int progressValue;
    /**
     * Last score returned by applyScore. Scan progress adds points on top of it, and
     * ProgressStateListener displays it.
     */
    int scoreValue;
    /**
     * True from the start of a scan until the fragment stops, is destroyed or navigates away.
     * TransitionListener only records the boost and shows its result while this is set.
     */
    boolean reminderPending = false;
    /**
     * The current JunkScanTask. BoostStarter cancels the previous one before replacing it, and
     * onDestroy cancels it.
     */
    OmAsyncTask scanTask;
    /**
     * Set once the temperature notice is on screen. While it is set, JunkSizeEvent does not show
     * the junk notice, and CoolerEvent uses it to restore the small cooler icon.
     */
    private boolean temperatureShown = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_home, container, false);

        boostHome = view.findViewById(R.id.home_boost);
        boostButton = view.findViewById(R.id.boost_button);
        cleanEntryLayout = view.findViewById(R.id.clean_entry_layout);
        boostEntryLayout = view.findViewById(R.id.boost_entry_layout);
        appManagerEntryLayout = view.findViewById(R.id.app_manager_entry_layout);
        cpuCoolerEntryLayout = view.findViewById(R.id.cpu_cooler_entry_layout);

        memoryProgress = (CircleProgressView) view.findViewById(R.id.memory_progress);
        boostText = (TextView) view.findViewById(R.id.boost_txt);
        score = (TickerView) view.findViewById(R.id.score);
        scoreDescLayout = (LinearLayout) view.findViewById(R.id.score_desc_layout);
        scoreDesc = (TextView) view.findViewById(R.id.score_desc);
        scoreIcon = (ImageView) view.findViewById(R.id.score_icon);
        homeBoostImg = (ImageView) view.findViewById(R.id.home_boost_img);
        homeBoostImgBg = (ImageView) view.findViewById(R.id.home_boost_img_bg);
        cpuCoolerSmall = (ImageView) view.findViewById(R.id.cpu_cooler_small);
        appManagerSmall = (ImageView) view.findViewById(R.id.app_manager_small);
        cleanSmall = (ImageView) view.findViewById(R.id.clean_small);
        junkNotice = (TextView) view.findViewById(R.id.junk_notice);
        coolerNotice = (TextView) view.findViewById(R.id.cooler_notice);

        // Starts in score mode: the boost image and label are hidden and the score reads "100".
        // The boost button's click and touch handling only act once the score has been hidden
        // again.
        boostText.setVisibility(View.GONE);
        homeBoostImg.setVisibility(View.GONE);
        score.setVisibility(View.VISIBLE);
        // an empty character followed by the digits 0-9
        char[] charList = new char[11];
        charList[0] = 0;
        for (int i = 0; i < 10; i++) {
            charList[i + 1] = (char) ('0' + i);
        }
        score.setCharacterList(charList);
        score.setAnimationInterpolator(new android.support.v4.view.b.c_2());
        score.setText("100");

        boostButton.setOnClickListener(this);
        boostEntryLayout.setOnClickListener(this);
        cleanEntryLayout.setOnClickListener(this);
        appManagerEntryLayout.setOnClickListener(this);
        cpuCoolerEntryLayout.setOnClickListener(this);
        // The touch listener returns false, so taps still reach onClick after the press animation.
        boostButton.setOnTouchListener(new BoostTouchListener());

        memoryProgress.setSpinningBarLength(220f);
        memoryProgress.setSpinSpeed(4.6f);
        memoryProgress.setStartAngle(90);
        memoryProgress.setValue(100f);

        // State changes of memoryProgress decide when the score text appears and when the button
        // transition runs.
        memoryProgress.setOnAnimationStateChangedListener(new ProgressStateListener());

        storageProgress = (CircleProgressView) view.findViewById(R.id.storage_progressbar);
        ramProgress = (CircleProgressView) view.findViewById(R.id.ram_progressbar);

        // The storage and RAM gauges are filled asynchronously by StorageLoadTask.
        loadStorageInfo();

        EventTracker.logEvent(getActivity(), "homepage", "null");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // When the memory check is off, progressValue stays 0, so the first score shown is 100.
        if (StorageUtils.isMemoryCheckEnabled(getActivity())) {
            computeMemoryUsage();
        } else {
            progressValue = 0;
        }

        // The score is applied 300 ms later. The isAdded check skips it if the fragment was
        // detached meanwhile, because applyScore calls getResources and getString.
        memoryProgress.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    scoreValue = applyScore(progressValue, true);
                }

            }
        }, 300);
        // The handler must exist before showTemperatureReminder runs, because that method posts
        // onto it.
        handler = new Handler();
        showTemperatureReminder(false);

        de.a.a.c_2.a().a(this);
    }

    /**
     * With overridePref false this is the first check: it honours a two-minute gap since the last
     * reminder and falls back to the junk notice. With overridePref true it is a repeat from
     * temperatureRunnable that skips the time check.
     */
    private void showTemperatureReminder(final boolean overridePref) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                TemperatureReader.read(getActivity(), new TemperatureReader.Callback() {

                    @Override
                    public void onResult(final TemperatureReader.TemperatureInfo i) {
                        long lastShow = 0;
                        // Traced cases: a first check with a cool or missing reading goes to the
                        // junk path and returns. A repeat with a null reading does the same, which
                        // ends the loop. A repeat with a non-null reading skips this block and
                        // redraws the temperature.
                        if (!overridePref || i == null) {
                            boolean isHot = false;
                            if (!overridePref) {
                                Context context = getActivity();
                                if (context != null) {
                                    lastShow = context.getSharedPreferences("CleanMyAndroid", 0).getLong("last_show_tempature_reminder", 0);
                                    long timeDiff = System.currentTimeMillis() - lastShow;
                                    // 120000 ms is two minutes. For example, a reading of 60 with
                                    // the last reminder 90 s ago is not hot, and the same reading
                                    // 3 minutes later is.
                                    isHot = timeDiff > 120000L && i != null && i.temperature >= 55;
                                }
                            }
                            if (!isHot) {
                                if (StorageUtils.isJunkReminderEnabled(getActivity())) {
                                    final long size = StorageUtils.getJunkSize(getActivity());
                                    // The junk notice is scheduled only above 100 MiB (104857600
                                    // bytes). showJunkSize itself also accepts exactly 100 MiB.
                                    if (size > 100L * 1024 * 1024) {
                                        // show junk size notice after 2 seconds
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showJunkSize(size);
                                            }
                                        }, 2000);

                                    }
                                }
                                // Returning here means i is only dereferenced below when it is
                                // non-null: either a repeat with a reading, or isHot, which
                                // already required i != null.
                                return;
                            }
                        }

                        // The small cooler icon is swapped for the text notice. CoolerEvent
                        // reverses this swap.
                        cpuCoolerSmall.setVisibility(View.GONE);
                        coolerNotice.setVisibility(View.VISIBLE);

                        // show the temperature

                        int temp = i.temperature;
                        int tempStyle = StorageUtils.getTemperatureUnit(getActivity());
                        String showTemp = temp + "\u2103";
                        // A temperature-unit setting of 1 switches the label to Fahrenheit through
                        // StorageUtils.toFahrenheit, truncated to an int.
                        if (tempStyle == 1) {
                            showTemp = (int) StorageUtils.toFahrenheit((float) temp) + "\u2109";
                        }
                        StorageUtils.setHighlightText(getActivity(), coolerNotice, 1.6f, String.valueOf(temp), showTemp, R.color.home_notice_txt);
                        temperatureShown = true;

                        // Only the first display writes the timestamp, so the two-second repeats
                        // do not push back the next two-minute window.
                        if (!overridePref) {
                            //set the latest time to discard duplicate tempature reminder
                            lastShow = System.currentTimeMillis();
                            Context context = getActivity();
                            if (context != null) {
                                context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit().putLong("last_show_tempature_reminder", lastShow).commit();
                            }
                        }

                        // check the reminder again after 2 seconds
                        handler.postDelayed(temperatureRunnable, 2000);
                    }
                });

            }
        });
    }

    /**
     * Each call starts a fresh task. It is called from onCreateView, BoostEvent and
     * CleanFinishedEvent.
     */
    private void loadStorageInfo() {
        StorageLoadTask task = new StorageLoadTask();
        task.execute();

    }

    /**
     * Example: 4000 MB total and 1000 MB available gives 3000 used, so progressValue is 75. A
     * total of 0 gives 0 instead of dividing by zero.
     */
    private void computeMemoryUsage() {
        long totalMemory = MemoryUtils.getTotalMemory();
        long usedMemory = totalMemory - MemoryUtils.getAvailableMemory(getActivity());
        // intValue truncates, so 74.9 becomes 74.
        progressValue = totalMemory == 0 ? 0 : Float.valueOf(usedMemory * 100f / totalMemory).intValue();

    }

    /**
     * Turns a RAM-use percentage into a score, clamped to 0..100, and sets the boost image, bar
     * colour and label colour to match. Usage 0 returns 100 without counting running apps. The
     * score text and status are updated only when showCount is true.
     */
    private int applyScore(int usage, boolean showCount) {
        int scoreValue2 = 100;
        FragmentActivity context = getActivity();
        if (usage == 0) {
            scoreValue2 = 100;
        } else {
            // Example: 50 % usage with 10 running apps gives 100 − 20 − 6 = 74, which falls in the
            // 60–79 "good" band.
            float f = 100 - 0.4f * usage - MemoryUtils.getRunningApps(context, true).size() * 0.6f;
            scoreValue2 = Float.valueOf(f).intValue();
            if (scoreValue2 < 0) {
                scoreValue2 = 0;
            } else if (scoreValue2 > 100) {
                scoreValue2 = 100;
            }
        }

        int progressColor = 0;
        int bgResId = 0;
        String desc = "";
        // Bands: below 60 is bad and uses the low-score colour and red image. 60–79 is good and 80
        // or more is excellent, and both of those share the accent colour and the normal image.
        if (scoreValue2 < 60) {
            progressColor = getResources().getColor(R.color.progress_score_low);
            bgResId = R.drawable.ic_boost_large_red;

            desc = getString(R.string.bad);
        } else if (scoreValue2 >= 60 && scoreValue2 < 80) {
            progressColor = getResources().getColor(R.color.theme_color_accent);
            bgResId = R.drawable.ic_boost_large;

            desc = getString(R.string.good);

        } else {
            progressColor = getResources().getColor(R.color.theme_color_accent);
            bgResId = R.drawable.ic_boost_large;

            desc = getString(R.string.excellent);

        }


        // JunkScanTask passes false here. The score text is then set by ProgressStateListener once
        // the progress view leaves END_SPINNING_START_ANIMATING.
        if (showCount) {
            setScoreText(scoreValue2);
            showScoreStatus(scoreValue2);
        }
        homeBoostImg.setImageResource(bgResId);
        memoryProgress.setBarColor(progressColor);
        boostText.setTextColor(progressColor);
        memoryProgress.a(scoreValue2, 1200L);
        return scoreValue2;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen clears the pending flag, so a boost result is not shown when the user
        // returns.
        reminderPending = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Cancels any running scan and stops the temperature loop. The handler is null if
     * onActivityCreated never ran, hence the check.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        reminderPending = false;
        if (null != scanTask) {
            scanTask.cancel(true);
        }
        if (null != handler) {
            handler.removeCallbacks(temperatureRunnable);
        }
        de.a.a.c_2.a().b(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.boost_button:


                AdGuard.check(getActivity(), false);

                // A scan starts only while the score is hidden, which is the boost-image state. It
                // starts 350 ms after the click.
                if (score.getVisibility() != View.VISIBLE) {
                    boostButton.postDelayed(new BoostStarter(), 350);
                }
                EventTracker.logEvent(getActivity(), "homepage", "boost");


                break;

            // Every navigation entry clears reminderPending before launching its screen.
            case R.id.boost_entry_layout:
                reminderPending = false;
                startActivity(new Intent(getActivity(), HorseBt.class));
                de.a.a.c_2.a().c(new AnalyticsEvent("fb_mobile_complete_registration"));
                break;
            case R.id.clean_entry_layout:
                reminderPending = false;
                // When the host activity is a Lion, its clean service is unbound before HorseJC is
                // launched.
                if (getActivity() instanceof Lion) {
                    ((Lion) getActivity()).unbindCleanService();
                }
                startActivity(new Intent(getActivity(), HorseJC.class));
                de.a.a.c_2.a().c(new AnalyticsEvent("fb_mobile_complete_registration"));
                break;
            case R.id.app_manager_entry_layout:
                reminderPending = false;
                startActivity(new Intent(getActivity(), BearMg.class));
                break;
            case R.id.cpu_cooler_entry_layout:
                reminderPending = false;

                // The cooler screen receives the extras "target"="cooler" and "from_home"="home".
                Intent intent = new Intent(getActivity(), HorseCC.class);
                intent.putExtra("target", "cooler");
                intent.putExtra("from_home", "home");
                startActivity(intent);
                de.a.a.c_2.a().c(new AnalyticsEvent("fb_mobile_complete_registration"));
                break;
            default:
                break;
        }

    }

    /**
     * Modes for animateNumber. modeNone shows the running value as MB; modeSingle treats it as a
     * count of 10 MiB units.
     */
    final int modeNone = 0;
    final int modeSingle = 1;


    /**
     * Counts from v1 to v2 over duration ms using an m instance. On each update it reformats
     * junkNotice according to mode. The extra listener, when non-null, is attached before start.
     */
    private void animateNumber(int v1, int v2, long duration, final int mode, com.c.a.a_2.a_3 listener) {
        m animator = new m();
        animator.a(new Object[] { v1, v2 });
        animator.c(duration);
        animator.a(new m.b_2() {

            @Override
            public void a(m animator) {
                try {
                    if (mode == modeSingle) {
                        int i = (Integer) animator.h();

                        // Example: 153 becomes 153 × 10 MiB = 1604321280 bytes for formatSize. The
                        // first returned element is highlighted and the two elements are joined
                        // for display.
                        String[] senize = StorageUtils.formatSize(i * 10 * 1024 * 1024L);
                        StorageUtils.setHighlightText(getActivity(), junkNotice, 1.6f, senize[0], senize[0] + senize[1], R.color.progress_score_low);
                    } else {
                        int i = (Integer) animator.h();
                        // The value is shown with a literal "MB". It is grey while below 300 and
                        // switches to the low-score colour from 300 upward.
                        StorageUtils.setHighlightText(getActivity(), junkNotice, 1.6f, String.valueOf(i), i + "MB", i < 300 ? R.color.home_notice_txt_gray : R.color.progress_score_low);
                        junkNotice.setTextColor(i < 300 ? getResources().getColor(R.color.home_notice_txt_gray) : getResources().getColor(
                                R.color.progress_score_low));

                    }
                } catch (Exception e) {
                }
            }
        });

        if (null != listener) {
            animator.a(listener);
        }
        animator.a();
    }

    /**
     * Uses the same bands as applyScore. After 1200 ms it runs a BounceIn builder on
     * scoreDescLayout, and the description and icon are assigned inside that listener's
     * a(animation) callback rather than right away.
     */
    void showScoreStatus(int value2) {
        String desc;
        final int scoreIconRes;
        if (value2 < 60) {
            desc = getString(R.string.bad);
            scoreIconRes = R.drawable.ic_bad;
        } else if (value2 >= 60 && value2 < 80) {
            desc = getString(R.string.good);
            scoreIconRes = R.drawable.ic_good;

        } else {
            desc = getString(R.string.excellent);
            scoreIconRes = R.drawable.ic_excellent;
        }

        final String scoreDescText = desc;
        scoreDesc.postDelayed(new Runnable() {
            @Override
            public void run() {
                com.a.a.a.c_2.a_2 builder = com.a.a.a.c_2.a(com.a.a.a.b_2.BounceIn);
                builder.c = 800;
                builder.a(new com.c.a.a_2.a_3() {

                    @Override
                    public void b(com.c.a.a_2 animation) {
                    }

                    @Override
                    public void a(com.c.a.a_2 animation) {
                        scoreDesc.setText(scoreDescText);
                        scoreIcon.setImageResource(scoreIconRes);
                    }

                    @Override
                    public void a() {
                    }
                }).a(scoreDescLayout);
            }
        }, 1200);


    }

    /**
     * Entry point for the repeated temperature check. It is kept in a field so that CoolerEvent
     * and onDestroy can remove exactly this instance from the handler.
     */
    private Runnable temperatureRunnable = new Runnable() {
        @Override
        public void run() {
            showTemperatureReminder(true);
        }
    };

    /**
     * Reads storage use and RAM use off the main thread, then animates both gauges from 0.
     */
    final class StorageLoadTask extends OmAsyncTask<Void, Void, Void> {

        private StorageScanner.StorageInfo info;
        private long totalRam;
        private long usedRam;

        @Override
        protected Void doInBackground(Void... params) {
            // Scans the root path of external storage.
            info = StorageScanner.scan(Environment.getExternalStorageDirectory().getAbsolutePath());
            totalRam = MemoryUtils.getTotalMemory();
            usedRam = totalRam - MemoryUtils.getAvailableMemory(getActivity());

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A gauge is skipped when its total or used value is zero or missing. This also
            // guarantees ProgressAnimator never divides by a zero total.
            if (null != info && info.totalSize > 0 && info.usedSize > 0) {
                storageProgress.setValue(0f);
                // The gauge is reset to 0 first and the fill starts one second later.
                new Handler().postDelayed(new ProgressAnimator(info.usedSize, info.totalSize, storageProgress), 1000);
            }

            if ((totalRam > 0) && (usedRam > 0)) {
                ramProgress.setValue(0f);
                new Handler().postDelayed(new ProgressAnimator(usedRam, totalRam, ramProgress), 1000);
            }
        }

    }

    /**
     * Rolls the ticker to the new score over 1200 ms.
     */
    private void setScoreText(int score2) {
        score.setAnimationDuration(1200);
        score.setText(String.valueOf(score2));
    }

    /**
     * Scans junk in the background while slowly raising the displayed score, then leaves the score
     * at 100.
     */
    final class JunkScanTask extends OmAsyncTask<Object, Integer, Object> implements MemoryUtils.ScanListener {
        int progressSteps = 0;
        long lastUpdateTime;

        @Override
        protected void onPreExecute() {
            // Marks a boost as pending so TransitionListener will record it and show its result.
            reminderPending = true;
            score.setVisibility(View.VISIBLE);
            com.a.a.a.c_2.a_2 builder = com.a.a.a.c_2.a(new com.a.a.a.d.a_2());
            builder.c = 200;
            builder.a(homeBoostImg);
            builder = com.a.a.a.c_2.a(new com.a.a.a.d.a_2());
            builder.c = 200;
            builder.a(boostText);

            builder = com.a.a.a.c_2.a(new com.a.a.a.c.a_2()).a(new com.c.a.a_2.a_3() {

                @Override
                public void b(com.c.a.a_2 animation) {
                    homeBoostImg.setVisibility(View.GONE);
                    boostText.setVisibility(View.GONE);
                }

                @Override
                public void a(com.c.a.a_2 animation) {
                }

                @Override
                public void a() {
                }
            });
            builder.c = 200;
            builder.a(score);
            // The throttle state is reset for each run, so a new scan can add its own 10 points.
            progressSteps = 0;
            lastUpdateTime = 0;
            memoryProgress.m.sendEmptyMessage(at.grabner.circleprogress.b_2.a - 1);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return scanJunk();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // add less than 10 point for scanning
            if (progressSteps < 10) {
                if (System.currentTimeMillis() - lastUpdateTime > 2000) {
                    progressSteps++;
                    lastUpdateTime = System.currentTimeMillis();
                    int nScore = progressSteps + scoreValue;
                    nScore = nScore <= 100 ? nScore : 100;
                    setScoreText(nScore);
                }

            }
        }

        /**
         * Runs on the background thread. The scan reports through onProgress, which forwards to
         * publishProgress so onProgressUpdate runs on the UI thread.
         */
        private Void scanJunk() {
            cacheSize = MemoryUtils.getCacheSize(getActivity());
            MemoryUtils.scan(getActivity(), this);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The fragment may have been detached during the scan, and the code below needs
            // resources and the activity.
            if (!isAdded()) {
                return;
            }

            //refresh RAM usage
            computeMemoryUsage();
            memoryProgress.m.sendEmptyMessage(at.grabner.circleprogress.b_2.b - 1);
            if (!isAdded()) {
                return;
            }
            // Usage 0 makes applyScore return 100 without counting apps. showCount is false, so
            // the text is left for ProgressStateListener.
            scoreValue = applyScore(0, false);

        }

        @Override
        public void onProgress(int progress) {
            publishProgress(progress);
        }
    }

    /**
     * Started 350 ms after a boost tap. It cancels any earlier scan so that only one JunkScanTask
     * runs.
     */
    final private class BoostStarter implements Runnable {
        @Override
        public void run() {
            if (scanTask != null) {
                scanTask.cancel(true);
            }
            scanTask = new JunkScanTask();
            scanTask.execute();
        }
    }

    /**
     * Plays press and release animations on the boost button, but only while the score is hidden.
     */
    final private class BoostTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (score.getVisibility() != View.VISIBLE) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        com.a.a.a.c_2.a_2 builder = com.a.a.a.c_2.a(new PressAnimator());
                        builder.c = 300;
                        builder.a(boostButton);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        builder = com.a.a.a.c_2.a(new ReleaseAnimator());
                        builder.c = 350;
                        builder.a(boostButton);
                        break;
                    default:
                        break;
                }
            }
            // Returning false leaves the event unconsumed, so the click still fires.
            return false;

        }

    }

    /**
     * Keeps the previous state of memoryProgress and reacts to particular transitions between
     * states.
     */
    final private class ProgressStateListener implements at.grabner.circleprogress.d_2 {
        at.grabner.circleprogress.c_2 lastState;

        public ProgressStateListener() {
            lastState = at.grabner.circleprogress.c_2.IDLE;
        }

        @Override
        public void a(final at.grabner.circleprogress.c_2 newState) {
            if (!isAdded()) {
                return;
            }

            // Moving from ANIMATING to IDLE starts the builder whose TransitionListener swaps the
            // score for the boost image.
            if (lastState == at.grabner.circleprogress.c_2.ANIMATING && newState.equals(at.grabner.circleprogress.c_2.IDLE)) {
                com.a.a.a.c_2.a_2 builder = com.a.a.a.c_2.a(new com.a.a.a.a.c_2());
                builder.d = 1200;
                builder.c = 500;
                builder.e = new AccelerateDecelerateInterpolator();
                builder.a(new TransitionListener()).a(boostButton);
            } else if (lastState == at.grabner.circleprogress.c_2.END_SPINNING_START_ANIMATING) {
                setScoreText(scoreValue);
                showScoreStatus(scoreValue);
            }
            lastState = newState;
        }
    }

    /**
     * Fills a ring gauge from 0 up to used/total as a percentage, in 20 steps driven by an m
     * instance.
     */
    final private class ProgressAnimator implements Runnable {

        final long used;
        final long total;
        final CircleProgressView view;

        ProgressAnimator(long used, long total, CircleProgressView view) {
            this.used = used;
            this.total = total;
            this.view = view;
        }

        @Override
        public void run() {
            animator = new m();
            animator.a(new Object[] { 0, 20 });
            animator.c(600);
            animator.a(new OvershootInterpolator());
            animator.a(new m.b_2() {

                @Override
                public void a(m animator) {
                    // Evaluated left to right in long arithmetic. Example: used 48 and total 64 at
                    // step 20 gives 20·48/20 = 48, then 4800/64 = 75. At step 10 it gives 37.
                    int value = (int) (((Integer) animator.h()).intValue() * used / 20 * 100 / total);
                    view.setValue(value);

                }
            });

            animator.a();
        }

    }

    /**
     * Shared by every ProgressAnimator. Each run replaces it with the instance that run creates.
     */
    m animator;

    /**
     * Listener for the button transition. b swaps the score back for the boost image and, if a
     * boost is pending, records it and shows the result. a schedules the three view builders, each
     * with d set to 1200.
     */
    final private class TransitionListener implements com.c.a.a_2.a_3 {
        @Override
        public void b(com.c.a.a_2 animation) {
            homeBoostImg.setVisibility(View.VISIBLE);
            boostText.setVisibility(View.VISIBLE);
            score.setVisibility(View.GONE);

            if (isAdded() && reminderPending) {
                StorageUtils.saveBoostTime(getActivity(), System.currentTimeMillis());

                StorageUtils.showBoostResult(getActivity(), cacheSize, "PAGE_HOME", false);
                de.a.a.c_2.a().c(new AnalyticsEvent("fb_mobile_complete_registration"));

            }
        }

        @Override
        public void a(com.c.a.a_2 animation) {
            com.a.a.a.c_2.a_2 builder = com.a.a.a.c_2.a(new com.a.a.a.c.a_2());
            builder.d = 1200;
            builder.c = 200;
            builder.a(homeBoostImg);
            builder = com.a.a.a.c_2.a(new com.a.a.a.c.a_2());
            builder.d = 1200;
            builder.c = 200;
            builder.a(boostText);

            builder = com.a.a.a.c_2.a(new com.a.a.a.d.a_2());
            builder.d = 1200;
            builder.c = 200;
            builder.a(score);
        }

        @Override
        public void a() {
        }

    }

    /**
     * Resets the visuals to the excellent state and fills the bar, then reloads the gauges. The
     * score text itself is left unchanged.
     */
    public void onEventMainThread(BoostEvent e) {
        if (e != null) {

            scoreDesc.setText(getString(R.string.excellent));
            scoreIcon.setImageResource(R.drawable.ic_excellent);
            homeBoostImg.setImageResource(R.drawable.ic_boost_large);
            memoryProgress.setBarColor(getResources().getColor(R.color.theme_color_accent));
            boostText.setTextColor(getResources().getColor(R.color.theme_color_accent));

            memoryProgress.setValue(100);
            loadStorageInfo();
        }
    }

    /**
     * Acts only if the temperature notice is showing. It restores the small cooler icon and stops
     * the two-second repeat.
     */
    public void onEventMainThread(CoolerEvent e) {
        if (e != null) {
            if (temperatureShown) {
                cpuCoolerSmall.setVisibility(View.VISIBLE);
                coolerNotice.setVisibility(View.GONE);
                handler.removeCallbacks(temperatureRunnable);
                temperatureShown = false;
            }
        }
    }

    /**
     * Shows the junk notice only for a nonzero size, with the reminder enabled, and when no
     * temperature notice is on screen.
     */
    public void onEventMainThread(JunkSizeEvent e) {
        if (e != null) {
            if (e.size != 0 && StorageUtils.isJunkReminderEnabled(getActivity()) && !temperatureShown) {
                final long size = e.size;
                if (size != 0) {
                    showJunkSize(size);
                }
            }
        }
    }

    /**
     * Hides the junk notice if it is visible and refreshes the storage and RAM gauges.
     */
    public void onEventMainThread(CleanFinishedEvent e) {
        if (e != null) {
            if (junkNotice.getVisibility() == View.VISIBLE) {
                cleanSmall.setVisibility(View.VISIBLE);
                junkNotice.setVisibility(View.GONE);
            }
            loadStorageInfo();
        }
    }

    /**
     * Shows the junk notice from 100 MiB upward and records the time under
     * "last_junk_file_reminder_time". Sizes above 1 GiB count up in two passes; smaller sizes
     * count up in one.
     */
    private void showJunkSize(final long size) {

        if (size >= 100L * 1024 * 1024) {
            cleanSmall.setVisibility(View.GONE);
            junkNotice.setVisibility(View.VISIBLE);
            // Strictly above 1 GiB (1073741824 bytes).
            if (size > 1024L * 1024 * 1024) {
                // animate the size
                animateNumber(0, 1024, 4000, modeNone, new com.c.a.a_2.a_3() {

                    @Override
                    public void b(com.c.a.a_2 a) {
                        // Above 1 GB the first pass counts 0..1024 MB, then this pass counts in 10
                        // MB steps from 102 (1020 MB) to the size. E.g. 1536 MB ends at 1536/10 =
                        // 153, standing for 1530 MB; any remainder below 10 MB is dropped.
                        animateNumber(102, (int) (size / (10L * 1024 * 1024)), 2000, modeSingle, null);
                    }

                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(com.c.a.a_2 animation) {
                        junkNotice.setVisibility(View.VISIBLE);
                    }
                });

            } else {
                // Example: 250.5 MiB counts from 0 to 250 over 3 s, since the integer division
                // drops the fraction. The count stays grey because it ends below 300.
                animateNumber(0, (int) (size / (1024L * 1024)), 3000, modeNone, null);
            }
            Context context = getActivity();
            long time = System.currentTimeMillis();
            if (context != null) {
                context.getSharedPreferences("CleanMyAndroid", 0).edit().putLong("last_junk_file_reminder_time", time).commit();
            }

        }
    }
}
