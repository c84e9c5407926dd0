package com.ralrobex.security.memory.booster.battery.animal;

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

import com.c.a.m;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.commom.util.AdLoadTask;
import com.ralrobex.security.memory.booster.battery.commom.util.CpuTemperatureHelper;
import com.ralrobex.security.memory.booster.battery.commom.util.EventTracker;
import com.ralrobex.security.memory.booster.battery.commom.util.StorageUtils;
import com.ralrobex.security.memory.booster.battery.model.event.CoolerEvent;
import com.fw.basemodules.event.TrackEvent;

import java.util.Random;

/**
 * Cooler screen: spins an icon, counts the shown temperature down by a random amount, fades the
 * layout out, then opens the result page and closes itself.
 */
public class HorseCC extends BaseActivity {

    private Toolbar toolbar;
    private TextView temperatureView;
    private ImageView circleIcon;
    private TextView tipsView;
    private LinearLayout coolerLayout;
    private int temperature;
    private Animation spinAnimation;
    private int coolDelta;
    private String unit;
    private int unitType;
    private boolean hasCooled;
    private boolean isVisible = true;
    private boolean coolSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpu_cooler);
        if (!StorageUtils.shouldSkipAds(this) && !StorageUtils.isAdsDisabled(this)) {
            (new AdLoadTask(this, 29, null, true)).execute(new Void[0]);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);
        setTitle(getString(R.string.cpu_cooler));

        handleIntent(this.getIntent());

        coolerLayout = (LinearLayout) findViewById(R.id.cooler_layout);
        circleIcon = (ImageView) findViewById(R.id.cooler_icon_circle);
        tipsView = (TextView) findViewById(R.id.cooler_tips);
        temperatureView = (TextView) findViewById(R.id.cooler_temperature);
        // Snapshot in Celsius. Every later drop is computed from this value, while showTemperature
        // displays currentTemperature as read at that moment.
        temperature = CpuTemperatureHelper.currentTemperature;
        long time = System.currentTimeMillis() - StorageUtils.getLastCoolerTime(this);
        // 120000 ms is two minutes. A cool inside that window skips the animation and goes
        // straight to the result page with recent set to true.
        if (time > 120000) {
            // Zero counts as "not read yet", so a read is requested and the display waits for its
            // callback.
            if (temperature == 0) {
                CpuTemperatureHelper.readTemperature(this, new CpuTemperatureHelper.Callback() {
                    @Override
                    public final void onTemperatureRead(CpuTemperatureHelper.TemperatureInfo cpuTemperatureInfo) {
                        showTemperature();
                    }
                });
            } else {
                showTemperature();
            }
        } else {
            finishCooling(true);
        }
    }

    private void handleIntent(final Intent intent){
        // Only a "target" extra equal to "cooler", compared ignoring case, counts. A null intent
        // or a missing extra tracks nothing.
        if (intent != null && intent.getStringExtra("target")!=null && intent.getStringExtra("target").equalsIgnoreCase("cooler")) {
            if (intent.getStringExtra("from_notification") != null) {
                de.a.a.c_2.a().c(new TrackEvent("fb_mobile_search"));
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

    final void showTemperature() {
        // A stored unit of 1 means Fahrenheit. Values stay in Celsius and are converted only for
        // display.
        unit = StorageUtils.getTemperatureUnit(this) == 1 ? "℉" : "℃";
        unitType = StorageUtils.getTemperatureUnit(this);
        int currentTemperature = CpuTemperatureHelper.currentTemperature;
        temperatureView.setText((StorageUtils.getTemperatureUnit(this) == 1 ? (int) StorageUtils.celsiusToFahrenheit((float) currentTemperature) : currentTemperature) + unit);
        spinAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_linear);
        circleIcon.startAnimation(spinAnimation);
        // The icon spins for 3 s before the countdown starts.
        new Handler().postDelayed(new Runnable() {
            public final void run() {
                Random random = new Random();
                // The drop depends on the snapshot: above 55 it is 4 or 5, 51–55 is 3 or 4, 46–50
                // is always 2 because nextInt(1) returns 0, and anything else is 1.
                if (temperature > 55) {
                    coolDelta = random.nextInt(2) + 4;
                } else if (temperature > 50 && temperature <= 55) {
                    coolDelta = random.nextInt(2) + 3;
                } else if (temperature > 45 && temperature <= 50) {
                    coolDelta = random.nextInt(1) + 2;
                } else {
                    coolDelta = random.nextInt(1) + 1;
                }
                // Drops above 3 run in two legs. For 58 with a drop of 5: 58→55 over 3000 ms, then
                // 55→53 over 1000 ms. Otherwise one leg of drop × 1000 ms, e.g. 48→46 over 2 s.
                if (coolDelta > 3) {
                    animateTemperature(temperature, temperature - 3, 3000, true);
                } else {
                    animateTemperature(temperature, temperature - coolDelta, coolDelta * 1000, false);
                }
            }
        }, 3000);
    }

    /**
     * When retry is true, the end of this run chains the second leg. When it is false, the end
     * fades out the layout, and the fade's end calls finishCooling(false).
     */
    private void animateTemperature(int start, int end, long duration, final boolean retry) {
        m objectAnimator = new m();
        objectAnimator.a(new Object[]{start, end});
        objectAnimator.c(duration);
        objectAnimator.a(new m.b_2() {
            public final void a(m animator) {
                int value = (int) animator.h();
                // Each frame converts the animated Celsius value with the unit cached in
                // showTemperature.
                temperatureView.setText((unitType == 1 ? (int) StorageUtils.celsiusToFahrenheit((float) value) : value) + unit);
            }
        });
        objectAnimator.a(new com.c.a.a_2.a_3() {
            public final void a(com.c.a.a_2 animator) {
            }

            public final void b(com.c.a.a_2 animator) {
                if (retry) {
                    // Starts where the first leg stopped, with retry false so the chain ends after
                    // this leg.
                    animateTemperature(temperature - 3, temperature - coolDelta, 1000, false);
                } else {
                    com.a.a.a.c_2.a_2 animationSet = com.a.a.a.c_2.a(com.a.a.a.b_2.FadeOut);
                    animationSet.c = 500;
                    com.a.a.a.c_2.a_2 animationSet2 = animationSet.a(new com.c.a.a_2.a_3() {
                        public final void a(com.c.a.a_2 animator) {
                        }

                        public final void b(com.c.a.a_2 animator) {
                            finishCooling(false);
                        }

                        public final void a() {
                        }
                    });
                    animationSet2.d = 500;
                    animationSet2.a(coolerLayout);
                }
            }

            public final void a() {
            }
        });
        objectAnimator.a();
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
            EventTracker.logEvent(HorseCC.this, "cpucooler", "cooler_success");
            if (!recent) {
                // commit writes synchronously, before the result page opens.
                getSharedPreferences("CleanMyAndroid", 0).edit().putLong("last_cpu_cooler_time", System.currentTimeMillis()).commit();
            }
            StorageUtils.openResultPage(this, 0, "PAGE_COOLER", recent);
        }
        finish();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Cleared before finish so that a countdown ending later neither marks success nor
            // opens the result page.
            isVisible = false;
            if (hasCooled) {
                de.a.a.c_2.a().c(new CoolerEvent());
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isVisible = false;
            if (hasCooled) {
                de.a.a.c_2.a().c(new CoolerEvent());
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onResume() {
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
        if (spinAnimation != null) {
            spinAnimation.cancel();
        }
        if (!coolSuccess) {
            EventTracker.logEvent(this, "cpucooler", "cooler_fail");
        }
    }
}
