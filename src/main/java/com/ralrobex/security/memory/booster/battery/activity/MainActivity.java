/*
 * Runs the app's main screen. onCreate sets up the toolbar and drawer, starts a scan task stored
 * on the AppExitHelper singleton, schedules alarms if enabled, builds the AdHelper around the
 * balloon view, registers for EventBus events and queues a bind runnable 15 s out. The back key
 * walks a priority chain: balloon, drawer, exit strategy screen, a one-time hint toast, then
 * finish. Runnables posted on the toolbar are removed in onStop and unbindCleanerService, so
 * neither fires once the activity has stopped or been destroyed.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.event.CleanEvent;
import com.ralrobex.security.memory.booster.battery.event.CloseEvent;
import com.ralrobex.security.memory.booster.battery.event.RestartEvent;
import com.ralrobex.security.memory.booster.battery.d.AppExitHelper;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.d.SettingsUtils;
import com.ralrobex.security.memory.booster.battery.receiver.AlarmReceiverScheduler;
import com.ralrobex.security.memory.booster.battery.service.CleanerService;
import com.ralrobex.security.memory.booster.battery.view.ClickableSpanView;
import com.fw.apps.AppMonitor;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.impl.ChargingExitDialogStrategy;
import com.fw.basemodules.referrer.ReferrerSender;
import com.fw.basemodules.utils.AdHelper;
import com.fw.basemodules.utils.PrefsTimes;
import com.fw.basemodules.view.BalloonsView;

import de.greenrobot.event.EventBus;

public class MainActivity extends DrawerActivity {
    /**
     * Holds the scan task started in onCreate so onDestroy can cancel it.
     */
    AppExitHelper cleanerManager;
    /**
     * unbindCleanerService unbinds and stops the service only while this reference is non-null.
     */
    CleanerService cleanerService;
    BalloonsView balloonView;
    AdHelper adHelper;
    private Toolbar toolbar;
    /**
     * Assigned only here and in onStop, so it stays true after the first stop and gates the ad
     * reload in every later onResume.
     */
    private boolean stopped = false;
    ServiceConnection cleanerConnection = new CleanerServiceConnection(this);
    /**
     * Never reset, so once the hint toast has shown, any later back press that reaches the exit
     * step finishes the activity.
     */
    boolean exitHintShown;
    private AdHelper.AdListener adListener = new AdActionListener(this);
    private Runnable resumeReloadRunnable = new ResumeReloadRunnable(this);
    private Runnable delayedBindRunnable = new DelayedBindRunnable(this);

    /**
     * Called when the activity is first created.
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        cleanerManager = AppExitHelper.getInstance(this);
        balloonView = (BalloonsView) findViewById(R.id.balloon_view);
        // Adds a StartupTask listener to the shared AppMonitor instance, passing this activity.
        AppMonitor.getInstance(this).listeners.add(new StartupTask(this));

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar as the
        // action bar.
        getSupportActionBar().setTitle(getString(R.string.app_name_simple));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        SharedPreferences sharedPreferences = getSharedPreferences("CleanMyAndroid", MODE_PRIVATE);
        // The shortcut is created only while this private preference flag reads false or is
        // absent.
        if (!sharedPreferences.getBoolean("is_created_clean_shortcut", false)) {
            intent.getAction();
            MemoryUtils.createCleanShortcut(getApplicationContext());
        }

        initDrawer();

        // ScanTask is an inner class, so it is built from the cleanerManager instance, and it is
        // stored there so onDestroy can reach it.
        cleanerManager.task = cleanerManager.new ScanTask();
        cleanerManager.task.execute();

        if (MemoryUtils.isScheduleEnabled(this)) {
            SettingsUtils settingsUtils = SettingsUtils.getInstance(this);
            AlarmReceiverScheduler.schedule(this, settingsUtils.getAlarmSettings());
        }
        // Must exist before onCreateOptionsMenu, onResume and onDestroy, which all dereference
        // adHelper without a null check.
        adHelper = new AdHelper(this, balloonView, adListener);
        adHelper.dialogBackground = R.drawable.ad_dialog_btn_background;
        // Paired with unregister in onDestroy; the onEventMainThread methods below receive events
        // only while registered.
        EventBus.getDefault().register(this);

        // Fires after 15000 ms unless unbindCleanerService removes it first, for example when the
        // activity is destroyed sooner.
        toolbar.postDelayed(delayedBindRunnable, 15000);
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ReferrerSender.sendRequest(this, "stat/login", null, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        adHelper.showMenuAd(menu);
        MenuItem ignorelist = menu.findItem(R.id.action_ignore_list);
        // The two spaces separate the leading asterisk from the label; the span below covers index
        // 0 to 1, only that asterisk, and EXCLUSIVE_EXCLUSIVE keeps text inserted at its edges out
        // of the span.
        String string = "*  " + getString(R.string.ignore_list);
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ClickableSpanView(this), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ignorelist.setTitle(spannableString);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer();
            return true;
        } else if (item.getItemId() == R.id.action_ignore_list) {
            Intent intent = new Intent(this, AppsStatusManagerActivity.class);
            // Passes page index 1 to the status manager.
            intent.putExtra("PAGE_TARGET", 1);
            startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // priority 1: dismiss the balloons view
            if (balloonView != null && balloonView.getVisibility() == View.VISIBLE && balloonView.shown) {
                balloonView.dismiss(false);
                return true;
            }

            if (isDrawerOpen()) {
                closeDrawer();
                return true;
            } else {
                boolean exitAdShown = false;
                // The exit strategy is consulted only outside the blocked period; recordDisplay
                // logs the showing before the screen is launched.
                if (!PrefsTimes.isInBlockedPeriod(this)) {
                    boolean exitShow = false;
                    StrategyManager strategyManager = StrategyManager.getInstance(this);
                    ChargingExitDialogStrategy strategy = (ChargingExitDialogStrategy) strategyManager.getStrategy(ChargingExitDialogStrategy.class);
                    if (strategy != null && strategyManager.shouldShow(strategy, null)) {
                        strategy.recordDisplay();
                        exitShow = true;
                    }
                    if (exitShow) {
                        exitAdShown = true;
                    }
                }

                if (exitAdShown) {
                    Intent exitAdIntent = new Intent(this, LockChargeNotifyActivity.class);
                    startActivity(exitAdIntent);
                }

                // When the exit screen was launched, the back press is consumed and this activity
                // stays open.
                if (exitAdShown) return true;

                // Double-press exit: the first press only shows the hint, and a later press
                // finishes.
                if (!exitHintShown) {
                    exitHintShown = true;
                    Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reload is deferred 500 ms on every resume; onStop removes it if the activity stops
        // first.
        toolbar.postDelayed(resumeReloadRunnable, 500);

        // Skipped on the first resume after creation because stopped is still false then.
        if (stopped && adHelper.canShow(adHelper.entryType)) {
            adHelper.reload();
        }
    }
    public void onEventMainThread(CleanEvent scanEvent) {
    }

    public void onEventMainThread(CloseEvent closeEvent) {
        if (closeEvent != null) {
            finish();
        }
    }

    public void onEventMainThread(RestartEvent event) {
        if (event != null) {
            // Restarts by finishing and relaunching with the same intent, so the extras it was
            // started with carry over.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the scan if it is still running; the task is stored on the singleton, which
        // outlives this activity.
        if (cleanerManager.task != null) {
            cleanerManager.task.cancel();
        }
        adHelper.onDestroy();
        EventTracker.onDestroyed(this);
        EventBus.getDefault().unregister(this);
        unbindCleanerService();
    }

    @Override
    protected void onStop() {
        stopped = true;
        super.onStop();
        toolbar.removeCallbacks(resumeReloadRunnable);
    }

    public final void unbindCleanerService() {
        // Removed before the null check so a pending bind is cancelled even when no service was
        // ever bound.
        toolbar.removeCallbacks(delayedBindRunnable);
        if (cleanerService != null) {
            try {
                // unbindService throws if the connection is not registered; the exception is
                // printed and stopService still runs.
                unbindService(cleanerConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Intent intent = new Intent(this, CleanerService.class);
            stopService(intent);
        }
    }

}
