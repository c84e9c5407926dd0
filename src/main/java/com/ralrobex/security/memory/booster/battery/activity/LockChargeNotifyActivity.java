/*
 * Inflates the charge-lock prompt and wires its three buttons. Both leaving paths go through
 * exitApp, which posts a CloseEvent on the default EventBus and then finishes this activity.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.event.CloseEvent;
import com.fw.basemodules.utils.PrefsTimes;

import de.greenrobot.event.EventBus;

/**
 * The exit dialog the home opens on back when ChargingExitDialogStrategy allows it: it offers the
 * charging lock screen. "Turn on" switches the lock screen on and leaves the app, "Exit" leaves the
 * app (CloseEvent finishes the home), and the close button only dismisses the dialog.
 */
public class LockChargeNotifyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_charge_notify);
        // The close button gets a separate listener class that is handed this activity.
        findViewById(R.id.lock_charge_close).setOnClickListener(new LockChargeCloseListener(this));
        findViewById(R.id.lock_charge_enable).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is written with the application context before exitApp runs, so
                // the setting is stored even though this activity finishes right after.
                PrefsTimes.setLockscreenEnabled(getApplicationContext(), true);
                exitApp();
            }
        });
        findViewById(R.id.lock_charge_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
    }

    void exitApp() {
        // The event is posted before finish, so subscribers receive it while this activity is
        // still closing.
        EventBus.getDefault().post(new CloseEvent());
        finish();
    }
}
