/*
 * Dispatches on the broadcast's action. The smart-lock action stores the lock-screen setting
 * through PrefsTimes and confirms it with a toast. The delete action forwards the notification id
 * carried in the intent to BoostNotification. Any other action is ignored.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.fw.basemodules.utils.PrefsTimes;

/**
 * Taps and swipes on the app's notifications: "open_smart_lock" (notification 116) turns the smart
 * lock screen on; a swiped-away notification is marked as no longer showing.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("open_smart_lock".equals(action)) {
            PrefsTimes.setLockscreenEnabled(context.getApplicationContext(), true);
            Toast.makeText(context, context.getString(R.string.enabled_successfully), Toast.LENGTH_SHORT).show();
        } else if (BoostNotification.ACTION_DELETED.equals(action)) {
            // An intent without the id extra falls back to id 0.
            BoostNotification.setShowing(context, intent.getIntExtra(BoostNotification.EXTRA_ID, 0), false);
        }
    }
}
