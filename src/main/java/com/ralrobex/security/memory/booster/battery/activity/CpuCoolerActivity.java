/*
 * Runs the cooler flow. onCreate either jumps to the result page, when the last full cool was
 * under two minutes ago, or gets a temperature and calls onTemperatureReady, which starts the spin
 * and posts CpuCoolerRunnable to begin the countdown. The countdown runs as one or two
 * ValueAnimator legs, and their listeners call back into the package-private methods here; the
 * last leg ends in the fade and then finishCooling. isVisible, hasCooled and coolSuccess are
 * shared by the lifecycle callbacks and that chain, and they decide whether the result page opens
 * and which analytics event is logged.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.ValueAnimator;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.BoostUtils;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;
import com.ralrobex.security.memory.booster.battery.event.CleanEvent;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

import java.util.Random;

/**
 * Cooler screen: spins an icon, counts the shown temperature down by a random amount, fades the
 * layout out, then opens the result page and closes itself.
 */
public class CpuCoolerActivity extends BaseActivity {

    private Toolbar toolbar;
    TextView tempText;
    private ImageView circleIcon;
    private TextView tipsView;
    private LinearLayout coolerLayout;
    int startTemp;
    private Animation spinAnimation;
    /**
     * Despite its name, this holds the chosen drop in degrees, from 1 to 5, not a temperature.
     */
    int currentTemp;
    /**
     * The unit suffix, set in onTemperatureReady and null until then.
     */
    String tempUnit;
    /**
     * The raw stored unit setting, where 1 means Fahrenheit; formatTemperature reads it on every
     * frame.
     */
    private int unitType;
    /**
     * Set once finishCooling has run; leaving by back or the toolbar arrow then posts CleanEvent.
     */
    private boolean hasCooled;
    /**
     * Starts true, so a finishCooling(true) inside onCreate, before the first onResume, still
     * counts as visible and opens the result page.
     */
    private boolean isVisible = true;
    /**
     * Read in onDestroy: false there logs cooler_fail.
     */
    private boolean coolSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler);
        // Preloads the result page's cooler ad (slot 29), kept in the ad cache.
        if (!BoostUtils.isAdLimitTime(this) && !MemoryUtils.isAdFree(this)) {
            AdLoader adLoader = new AdLoader(this, 29);
            adLoader.keepCached = true;
            adLoader.load();
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.cpu_cooler));

        handleIntent(this.getIntent());

        coolerLayout = (LinearLayout) findViewById(R.id.cooler_layout);
        circleIcon = (ImageView) findViewById(R.id.cooler_icon_circle);
        tipsView = (TextView) findViewById(R.id.cooler_tips);
        tempText = (TextView) findViewById(R.id.cooler_temperature);
        // Snapshot in Celsius. Every later drop is computed from this value, while onTemperatureReady
        // displays currentTemperature as read at that moment.
        startTemp = TemperatureReader.currentTemperature;
        long time = System.currentTimeMillis() - MemoryUtils.getLastCoolerTime(this);
        // 120000 ms is two minutes. A cool inside that window skips the animation and goes
        // straight to the result page with recent set to true.
        if (time > 120000) {
            // Zero counts as "not read yet", so a read is requested and the display waits for its
            // callback.
            if (startTemp == 0) {
                TemperatureReader.readTemperature(this, new CpuCoolerCallbackListener(this));
            } else {
                onTemperatureReady();
            }
        } else {
            finishCooling(true);
        }
    }

    private void handleIntent(final Intent intent){
        // Only a "target" extra equal to "cooler", compared ignoring case, counts. A null intent
        // or a missing extra tracks nothing.
        if (intent != null && intent.getStringExtra("target")!=null && intent.getStringExtra("target").equalsIgnoreCase("cooler")) {
            // Each source extra is tested only for presence and its value is ignored, so one
            // intent can log both events.
            if (intent.getStringExtra("from_notification") != null) {
                EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_search"));
                EventTracker.logEvent(this, "notification", "click_notice");
            }
            if (intent.getStringExtra("from_toggle") != null) {
                EventTracker.logEvent(this, "notification", "click_toggle");
            }
            intent.getStringExtra("from_home");
        }
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Shows the reading and starts the spin. It is called either directly from onCreate or after
     * the temperature read completes.
     */
    final void onTemperatureReady() {
        // A stored unit of 1 means Fahrenheit. Values stay in Celsius and are converted only for
        // display.
        tempUnit = MemoryUtils.getTemperatureUnit(this) == 1 ? "℉" : "℃";
        unitType = MemoryUtils.getTemperatureUnit(this);
        int currentTemperature = TemperatureReader.currentTemperature;
        // The float result of the conversion is truncated to an int before the unit is appended.
        tempText.setText((MemoryUtils.getTemperatureUnit(this) == 1 ? (int) MemoryUtils.celsiusToFahrenheit((float) currentTemperature) : currentTemperature) + tempUnit);
        // Kept in a field so onDestroy can cancel it.
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_linear);
        circleIcon.startAnimation(spinAnimation);
        // The icon spins for 3 s before the countdown starts.
        new Handler().postDelayed(new CpuCoolerRunnable(this), 3000);
    }

    final void startCoolingAnimation() {
        Random random = new Random();
        // The drop depends on the snapshot: above 55 it is 4 or 5, 51–55 is 3 or 4, 46–50
        // is always 2 because nextInt(1) returns 0, and anything else is 1.
        if (startTemp > 55) {
            currentTemp = random.nextInt(2) + 4;
        } else if (startTemp > 50 && startTemp <= 55) {
            currentTemp = random.nextInt(2) + 3;
        } else if (startTemp > 45 && startTemp <= 50) {
            currentTemp = random.nextInt(1) + 2;
        } else {
            currentTemp = random.nextInt(1) + 1;
        }
        // Drops above 3 run in two legs. For 58 with a drop of 5: 58→55 over 3000 ms, then
        // 55→53 over 1000 ms. Otherwise one leg of drop × 1000 ms, e.g. 48→46 over 2 s.
        if (currentTemp > 3) {
            animateTemperature(startTemp, startTemp - 3, 3000, true);
        } else {
            animateTemperature(startTemp, startTemp - currentTemp, currentTemp * 1000, false);
        }
    }

    /**
     * The second leg of a two-leg countdown, over 1000 ms.
     */
    final void animateTempRange(int start, int end) {
        animateTemperature(start, end, 1000, false);
    }

    /**
     * The value shown for a Celsius value, in the unit cached in onTemperatureReady.
     */
    final int formatTemperature(int value) {
        // Any unit value other than 1 returns the Celsius value unchanged.
        return unitType == 1 ? (int) MemoryUtils.celsiusToFahrenheit((float) value) : value;
    }

    /**
     * When retry is true, the end of this run chains the second leg. When it is false, the end
     * fades out the layout, and the fade's end calls finishCooling(false).
     */
    private void animateTemperature(int start, int end, long duration, final boolean retry) {
        ValueAnimator objectAnimator = new ValueAnimator();
        // start and end are autoboxed to Integer, so the update listener receives Integer values.
        objectAnimator.setObjectValues(new Object[]{start, end});
        objectAnimator.setDuration(duration);
        // Each frame converts the animated Celsius value with the unit cached in
        // onTemperatureReady.
        objectAnimator.addUpdateListener(new CpuTempUpdateListener(this));
        // With retry the end starts the second leg (animateTempRange), else resetCoolAnimation.
        objectAnimator.addListener(new CpuCoolAnimListener(this, retry));
        objectAnimator.start();
    }

    /**
     * Fades the cooler layout out (500 ms, after 500 ms); the fade's end calls
     * onCoolingFinished.
     */
    final void resetCoolAnimation() {
        // The 500 ms delay comes before the 500 ms fade, so the layout is gone about one second
        // after the last leg ends.
        YoYo.with(Techniques.FadeOut).duration(500).withListener(new CpuCoolEndListener(this)).delay(500)
                .playOn(coolerLayout);
    }

    /**
     * Entry point for the fade's end listener. A finish from here is always a full cool, so the
     * timestamp is stored if the screen is still visible.
     */
    final void onCoolingFinished() {
        finishCooling(false);
    }

    /**
     * Always finishes the activity. Success, the timestamp and the result page happen only while
     * the screen is visible. A recent run does not refresh the timestamp, so the two-minute window
     * counts from the last full cool.
     */
    private void finishCooling(boolean recent) {
        hasCooled = true;
        if (isVisible) {
            coolSuccess = true;
            EventTracker.logEvent(CpuCoolerActivity.this, "cpucooler", "cooler_success");
            if (!recent) {
                // commit writes synchronously, before the result page opens.
                getSharedPreferences("CleanMyAndroid", MODE_PRIVATE).edit().putLong("last_cpu_cooler_time", System.currentTimeMillis()).commit();
            }
            MemoryUtils.showBoostResult(this, 0, "PAGE_COOLER", recent);
        }
        // finish runs on every path, including when the screen was left, so the cooler never stays
        // open after its countdown.
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing the menu and returning true shows an empty options menu.
        menu.clear();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cleared before finish so that a countdown ending later neither marks success nor
            // opens the result page.
            isVisible = false;
            // CleanEvent is posted only if finishCooling has already run.
            if (hasCooled) {
                EventBus.getDefault().post(new CleanEvent());
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isVisible = false;
            if (hasCooled) {
                EventBus.getDefault().post(new CleanEvent());
            }
            finish();
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
        // Restores visibility on return to the screen, so a countdown still running can open the
        // result page when it ends.
        isVisible = true;
        super.onResume();
    }

    protected void onStop() {
        // A countdown that ends while stopped records no success, so onDestroy logs cooler_fail.
        super.onStop();
        isVisible = false;
    }

    protected void onDestroy() {
        super.onDestroy();
        isVisible = false;
        // spinAnimation is null when the activity finishes before onTemperatureReady, for example
        // on the recent path.
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        if (!coolSuccess) {
            EventTracker.logEvent(this, "cpucooler", "cooler_fail");
        }
    }
}
