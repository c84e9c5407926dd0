/*
 * Builds the settings screen. onCreate finds each row, fills it from stored values and attaches a
 * listener that writes every change straight away, so nothing is saved on exit. Values live in
 * several places: default shared preferences for the lock-screen flag, the "CleanMyAndroid"
 * preferences for the notification toggle, PrefsStore for the two reminder switches and their
 * switch-off times, and MemoryUtils for the temperature unit. Leaving by the back key or the
 * toolbar home button goes through one exit path, which may post a restart event before finishing.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.animal.SheepLSet;
import com.ralrobex.security.memory.booster.battery.animal.SheepSwSet;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.event.RestartEvent;
import com.ralrobex.security.memory.booster.battery.notification.NotificationHelper;
import com.ralrobex.security.memory.booster.battery.notification.NotificationSettings;
import com.fw.basemodules.ad.core.AdController;
import com.fw.basemodules.ad.core.model.AdsManager;
import com.fw.basemodules.utils.PrefsTimes;
import com.fw.basemodules.utils.PrefsStore;

import de.greenrobot.event.EventBus;

public class SettingsActivity extends BaseActivity {

    private Toolbar toolbar;
    /**
     * Set once in onCreate from the launching intent; it stays false when the intent or the extra
     * is missing. Only exitSettings reads it.
     */
    boolean localeChanged;
    /**
     * The most recently built unit dialog. Both unit items dismiss through this field when
     * clicked, so it must be assigned before the dialog is shown.
     */
    AlertDialog unitDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final Intent intent = getIntent();
        if (intent != null) {
            localeChanged = intent.getBooleanExtra("isLocaleChanged", false);
        }

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.actionbar_back);

        setTitle(this.getString(R.string.setting));

        findViewById(R.id.one_tap_boost_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Each tap asks for the shortcut again; nothing on this screen stops it from being
                // requested twice.
                MemoryUtils.createCleanShortcut(getApplicationContext());
            }
        });

        final View lockScreenLayout = findViewById(R.id.lock_screen_item);
        // Reads false when the key has never been written.
        boolean onceOpened = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LS_ONCE_OPENED", false);
        // The lock screen option stays hidden until the lock screen has been enabled at least once
        if (!onceOpened && !PrefsTimes.isLockscreenEnabled(this)) {
            lockScreenLayout.setVisibility(View.GONE);
        } else {
            // The first time the lock screen is found enabled, it is marked as opened. The option
            // then stays visible even if the lock screen is later turned off.
            if (!onceOpened) {
                MemoryUtils.onSettingEnabled(this);
            }
            lockScreenLayout.setVisibility(View.VISIBLE);
            final CheckBox lockEnableCheckBox = (CheckBox) findViewById(R.id.lock_checkbox);
            // The checkbox reflects the current lock-screen state, not the once-opened flag. For
            // example, with the flag true and the lock screen off, the row is visible but
            // unchecked.
            lockEnableCheckBox.setChecked(PrefsTimes.isLockscreenEnabled(this));
            // Enabling from the checkbox also counts as opened, so the option stays
            // visible even if the lock screen is later turned off.
            lockEnableCheckBox.setOnCheckedChangeListener(new SettingsCheckedListener(this));
        }


        final CheckBox notificationEnableCheckBox = (CheckBox) findViewById(R.id.notification_toggle_checkbox);
        // setChecked runs before the listener is attached, so filling in the stored state does not
        // post or cancel a notification. The reminder switches below follow the same order.
        notificationEnableCheckBox.setChecked(MemoryUtils.isNotificationEnabled(this));
        notificationEnableCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final NotificationSettings notificationSettings = NotificationSettings.getInstance((Context) SettingsActivity.this);
                if (isChecked) {
                    // Uses the info held by the NotificationSettings singleton at the moment of
                    // the toggle.
                    NotificationHelper.show((Context) SettingsActivity.this, notificationSettings.getNotificationInfo());
                } else {
                    NotificationManager notificationManager = (NotificationManager) SettingsActivity.this.getSystemService(Context.NOTIFICATION_SERVICE);
                    // cancel() removes only a notification that was posted under this same id.
                    notificationManager.cancel(NotificationHelper.NOTIFICATION_ID);
                }
                Context context = SettingsActivity.this;
                if (context != null) {
                    // commit() writes the toggle to disk synchronously on the UI thread.
                    context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit().putBoolean("notify_toggle", isChecked).commit();
                }
            }
        });

        SwitchCompat switcher = (SwitchCompat) findViewById(R.id.boost_reminder_switcher);
        // Reminders default to on until the user switches them off.
        switcher.setChecked(PrefsStore.getInstance(getApplicationContext()).getBoolean("PROCESS_MESSAGE_SETTING", true));
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsStore boostSet = PrefsStore.getInstance(SettingsActivity.this);
                boostSet.putBoolean("PROCESS_MESSAGE_SETTING", isChecked);
                if (!isChecked) {
                    // Turning the reminder off records the time it was switched off. Turning it
                    // back on leaves the earlier time stored.
                    boostSet.putLong("PROCESS_FUNCTION_CLOSE_LASTTIME", System.currentTimeMillis());
                }
            }
        });

        // The same local variable is reused for the junk reminder. The boost switch keeps its
        // listener because that listener was attached before the reassignment.
        switcher = (SwitchCompat) findViewById(R.id.junk_reminder_switcher);
        // Like the boost reminder, this defaults to on when "MEMORY_MESSAGE_SETTING" was never
        // written.
        switcher.setChecked(PrefsStore.getInstance(getApplicationContext()).getBoolean("MEMORY_MESSAGE_SETTING", true));
        switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsStore junkSet = PrefsStore.getInstance(SettingsActivity.this);
                junkSet.putBoolean("MEMORY_MESSAGE_SETTING", isChecked);
                // Same rule as the boost reminder. Switching off stamps
                // "MEMORY_FUNCTION_CLOSE_LASTTIME" with the current time in milliseconds;
                // switching on leaves the old stamp in place.
                if (!isChecked) {
                    junkSet.putLong("MEMORY_FUNCTION_CLOSE_LASTTIME", System.currentTimeMillis());
                }
            }
        });

        final View tempUnitItem = findViewById(R.id.cpu_temp_unit_item);
        final TextView tempUnit = (TextView) findViewById(R.id.cpu_temp_unit);
        // Temperature unit: 0 = Celsius, 1 = Fahrenheit
        tempUnit.setText(MemoryUtils.getTemperatureUnit(this) == 0 ? R.string.celsius : R.string.fahrenheit);
        tempUnitItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Inflated with a null parent, so the root's layout parameters are not applied;
                // the dialog supplies the frame.
                final View dialogLayout = LayoutInflater.from(SettingsActivity.this).inflate(R.layout.cpu_temperature_unit_select_layout, null);

                final ImageView celsiusIcon = (ImageView) dialogLayout.findViewById(R.id.icon_celsius);
                final ImageView fahrenheitIcon = (ImageView) dialogLayout.findViewById(R.id.icon_fahrenheit);
                // The check marks show the unit stored when the dialog opens, not the label on the
                // settings row.
                int temperatureUnit = MemoryUtils.getTemperatureUnit(SettingsActivity.this);
                // Only 0 and 1 turn a mark on. A stored value of 2 would show "Fahrenheit" on the
                // row, because any non-zero value counts there, yet leave both marks off here.
                celsiusIcon.setImageResource(temperatureUnit == 0 ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);
                fahrenheitIcon.setImageResource(temperatureUnit == 1 ? R.drawable.btn_check_on_selected : R.drawable.btn_check_off_selected);

                // The choice is stored first, then the dialog closes and the row label is
                // updated to match. Fahrenheit below follows the same order.
                dialogLayout.findViewById(R.id.item_unit_celsius).setOnClickListener(
                        new SettingsUnitClickListener(SettingsActivity.this, celsiusIcon, fahrenheitIcon, tempUnit));

                dialogLayout.findViewById(R.id.item_unit_fahrenheit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // The marks are swapped by hand rather than re-read from storage, so they
                        // match the choice even before the write is visible.
                        celsiusIcon.setImageResource(R.drawable.btn_check_off_selected);
                        fahrenheitIcon.setImageResource(R.drawable.btn_check_on_selected);

                        MemoryUtils.setTemperatureUnit(SettingsActivity.this, 1);
                        // unitDialog is assigned below before show(), and a click can only happen
                        // after show(), so the field points to this dialog when this line runs.
                        unitDialog.dismiss();
                        tempUnit.setText(R.string.fahrenheit);
                    }
                });
                // A new dialog is built on every click and replaces the previous one in the field.
                unitDialog = new AlertDialog.Builder(SettingsActivity.this).setView(dialogLayout).create();
                // Each open inflates a fresh layout and fresh listeners, so no state carries over
                // between dialogs.
                unitDialog.show();
            }
        });

        findViewById(R.id.about_us_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
            }
        });

        findViewById(R.id.language_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opening the language screen does not set localeChanged; that flag comes only
                // from the intent that launched this screen.
                startActivity(new Intent(SettingsActivity.this, SheepLSet.class));
            }
        });

        // Whether an ad can be shown is checked once, right after loading starts. The swipe
        // entry's visibility is set from that single result and is not rechecked while the screen
        // stays open.
        AdsManager adsManager = new AdsManager(getApplication());
        adsManager.load();
        // The second argument is passed as null; the answer decides, just below, whether the swipe
        // row appears at all.
        boolean hasSwipeAd = AdController.getInstance(getApplication()).canShow(adsManager, null);
        View traySetting = findViewById(R.id.swipe_item);
        traySetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Intent intent = new Intent(SettingsActivity.this, SheepSwSet.class);
                // Mode 2 makes the swipe settings screen show its panels section.
                intent.putExtra("mode", 2);
                startActivity(intent);
            }
        });
        // The click listener is attached either way; a GONE row takes no space and gets no taps,
        // so the listener does nothing while the row is hidden.
        traySetting.setVisibility(hasSwipeAd ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both the back key and the toolbar home button go through exitSettings(), so the locale
        // event is posted whichever way the user leaves.
        switch (keyCode) {
            // Only the back key is intercepted; every other key falls through to the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                exitSettings();
                // Returning true consumes the key, so the default back handling does not also run
                // after exitSettings has already called finish().
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // android.R.id.home is the id the framework gives the toolbar's navigation button,
            // which shows the back icon set in onCreate.
            case android.R.id.home:
                exitSettings();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void exitSettings() {
        // RestartEvent is posted only when this screen was opened with "isLocaleChanged" set
        // to true. Otherwise the screen just closes.
        if (localeChanged) {
            // The event goes to the default EventBus instance and is posted before finish() is
            // called.
            EventBus.getDefault().post(new RestartEvent());
        }
        finish();
    }
}
