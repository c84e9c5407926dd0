package com.fw.basemodules.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the push-message alarm. Push messages come from the maker's push server, which is
 * not part of this build (nor is the task that shows stored messages), so schedule sets no alarm
 * and a delivery does nothing.
 */
public class PushAlarmReceiver extends BroadcastReceiver {
    public static void schedule(Context context) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
