/*
 * Home screen activity that wires a navigation drawer, a toolbar, a balloon helper that shows an
 * icon and can start a memory boost, and a delayed bind to the AgCS cleaning service. onCreate
 * starts the helper's load task, may refresh a list, and posts the service bind 15 seconds later.
 * onResume posts a helper update 500 ms later, and onStop cancels it. onDestroy cancels the load
 * task, drops the helper's ad listener and unbinds and stops the service. Back presses go first to
 * the balloon, then to the drawer, then to an exit ad, and finally to a two-press exit.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.service.AgCS;
import com.ralrobex.security.memory.booster.battery.commom.util.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.util.ListManager;
import com.ralrobex.security.memory.booster.battery.commom.util.MemoryBoostHelper;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageUtils;
import com.ralrobex.security.memory.booster.battery.model.event.CoolerEvent;
import com.ralrobex.security.memory.booster.battery.model.event.RestartEvent;
import com.ralrobex.security.memory.booster.battery.traffic.MenuIconSpan;
import com.fw.basemodules.ad.manager.AdManager;
import com.fw.basemodules.ad.manager.format.ExitAd;
import com.fw.basemodules.init.ModuleLauncher;
import com.fw.basemodules.utils.AdUtils;
import com.fw.basemodules.utils.BalloonHelper;
import com.fw.basemodules.view.AudiBlV;

public class Lion extends BaseHomeActivity {
    /**
     * Read by the back-key handler, which closes this view first while it is visible and opened.
     */
    AudiBlV balloonView;
    /**
     * Set on the first back press that shows no ad; it is not cleared in this class, so every
     * later such press finishes the activity.
     */
    boolean exitHintShown;
    BalloonHelper menuHelper;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected; unbindCleanService uses
     * it to tell whether a bind has completed.
     */
    AgCS cleanService;
    private MemoryBoostHelper memoryBoostHelper;
    private Toolbar toolbar;
    /**
     * Set in onStop and not reset here, so from the first stop on, onResume may refresh the
     * balloon helper.
     */
    private boolean stopped = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            cleanService = ((AgCS.CleanServiceBinder) service).getService();
            // The service is bound whatever this check returns, but it is only started when it
            // passes.
            if (StorageUtils.isServiceEnabled(Lion.this)) {
                cleanService.start();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            cleanService = null;
        }
    };

    private BalloonHelper.Callback helperCallback = new BalloonHelper.Callback() {
        @Override
        public void onEggShown() {
            EventTracker.logEvent(Lion.this, "homepage", "egg");
        }

        @Override
        public boolean isReady() {
            // Delegates to the shared boost helper, so the balloon offers a boost only when that
            // helper says it is ready.
            return memoryBoostHelper.isReady();
        }

        @Override
        public void onBoost() {
            memoryBoostHelper.startBoost(false,0L);
        }
    };

    private Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted with a delay, so the activity may be closing when this runs; skipping the
            // update then avoids touching a finishing screen.
            if (!isFinishing()) {
                MemoryBoostHelper.getInstance(Lion.this).update();
            }
        }
    };
    private Runnable bindRunnable = new Runnable() {
        @Override
        public void run() {
            // BIND_AUTO_CREATE creates the service if it is not running.
            bindService(new Intent(Lion.this, AgCS.class), serviceConnection, BIND_AUTO_CREATE);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        this.memoryBoostHelper = MemoryBoostHelper.getInstance(this);

        balloonView = (AudiBlV) findViewById(R.id.balloon_view);
        drawerLayout.a(new DrawerLayout.c_2() {
            @Override
            public void a(View drawerView) {
                drawerToggle.a(drawerView);
            }

            @Override
            public void a(View drawerView, float slideOffset) {
                drawerToggle.a(drawerView, slideOffset);
            }

            @Override
            public void b(View drawerView) {
                drawerToggle.b(drawerView);
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        d().a().a(getString(R.string.app_name_simple));
        d().a().a(true);

        // Create a shortcut
        if (!getSharedPreferences("CleanMyAndroid", 0).getBoolean("is_created_clean_shortcut", false)) {
            getIntent().getAction();
            StorageUtils.createShortcut(this.getApplicationContext());
        }
        setupDrawer();

        // The task is stored on the shared helper so that onDestroy can cancel it.
        memoryBoostHelper.loadTask = memoryBoostHelper.new LoadTask();
        memoryBoostHelper.loadTask.execute(new Void[0]);

        if (StorageUtils.shouldUpdateList(this)) {
            com.ralrobex.security.memory.booster.battery.ptoer.ListUpdater.update(this, ListManager.getInstance(this).getList());
        }

        menuHelper = new BalloonHelper(this, balloonView, helperCallback);
        menuHelper.buttonBackground = R.drawable.ad_dialog_btn_background;
        de.a.a.c_2.a().a(this);
        // The bind is posted on the toolbar 15 seconds later; unbindCleanService removes it, so an
        // activity destroyed before then never binds.
        toolbar.postDelayed(bindRunnable, 15000);
    }

    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ModuleLauncher.attach(this);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home_menu, menu);
        menuHelper.menu = menu;
        if (menuHelper.canShow(menuHelper.activity)) {
            // The icon appears in mode 0 right away, and in mode 1 only once the ad has loaded.
            if ((menuHelper.showMode == 1 && menuHelper.adLoaded) || menuHelper.showMode == 0) {
                menuHelper.showIcon();
            }
        }

        MenuItem item = menu.findItem(R.id.action_ignore_list);
        // The three leading characters are a placeholder and two spaces; the span over index 0 to
        // 1 draws MenuIconSpan in place of the asterisk, and the spaces keep a gap before the
        // label.
        SpannableString list = new SpannableString("*  " + getString(R.string.ignore_list));
        list.setSpan(new MenuIconSpan(this), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(list);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            toggleDrawer();
            return true;
        } else if (item.getItemId() == R.id.action_ignore_list) {
            // Opens BearSMg with PAGE_TARGET 1.
            Intent intent = new Intent(this, BearSMg.class);
            intent.putExtra("PAGE_TARGET", 1);
            startActivity(intent);
        }
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (balloonView != null && balloonView.getVisibility() == View.VISIBLE && balloonView.opened) {
                balloonView.close(false);
            } else if (isDrawerOpen()) {
                closeDrawer();
            } else {
                boolean adShown = false;
                if (!AdUtils.isAdDisabled(this)) {
                    AdManager adManager = AdManager.getInstance(this);
                    ExitAd loadingAd = adManager.get(ExitAd.class);
                    // The ad is shown only if the manager holds an ExitAd and reports it ready;
                    // otherwise the two-press exit runs.
                    if (loadingAd != null && adManager.isReady(loadingAd, null)) {
                        loadingAd.show();
                        adShown = true;
                    }
                }
                if (adShown) {
                    // With an ad shown, ExitActivity is started and this activity stays open.
                    startActivity(new Intent(this, ExitActivity.class));
                    return true;
                }
                if (!exitHintShown) {
                    exitHintShown = true;
                    // The first press only shows the hint; the next press that reaches this branch
                    // finishes.
                    Toast.makeText(this, getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }
                return true;
            }
            // Closing the balloon or drawer consumes the back key, so the activity stays open.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        super.onResume();

        toolbar.postDelayed(launchRunnable, 500);

        if (stopped) {
            // Only after an earlier stop does a return to the screen refresh the helper, and only
            // when it may still show.
            if (menuHelper.canShow(menuHelper.activity)) {
                menuHelper.refresh();
            }
        }
    }

    public void onEventMainThread(RestartEvent event) {
        if (event != null) {
            // Finishing and then starting the same intent recreates the home screen in a fresh
            // instance.
            Intent intent = getIntent();
            finish();
            startActivity(intent);
        }
    }

    public void onEventMainThread(CoolerEvent coolerEvent) {
    }

    protected void onDestroy() {
        super.onDestroy();
        if (memoryBoostHelper.loadTask != null) {
            memoryBoostHelper.loadTask.cancel(true);
        }
        if (menuHelper.adLoader != null) {
            // The same id goes to removeListener and cancel, falling back to 109 when adId is not
            // positive: an adId of 0 uses 109, and an adId of 7 uses 7.
            menuHelper.adLoader.removeListener(menuHelper.adId > 0 ? menuHelper.adId : 109, menuHelper.adListener);
            menuHelper.adLoader.cancel(menuHelper.adId > 0 ? menuHelper.adId : 109);
        }
        EventTracker.flush(this);
        de.a.a.c_2.a().b(this);
        unbindCleanService();
    }

    protected void onStop() {
        stopped = true;
        super.onStop();
        // Stops a pending helper update from running while the screen is not visible.
        toolbar.removeCallbacks(launchRunnable);
    }

    public final void unbindCleanService() {
        // Removing the pending bind first means a bind still waiting its 15 seconds cannot happen
        // after this call.
        toolbar.removeCallbacks(bindRunnable);
        if (cleanService != null) {
            try {
                // Any exception from unbinding is printed and ignored, so stopService still runs.
                unbindService(serviceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            stopService(new Intent(this, AgCS.class));
        }
    }
}
