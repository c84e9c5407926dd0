package com.fw.basemodules.referrer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.Executors;

/** Runs the scheduled referrer query when the alarm fires. */
public class ReferrerAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // onReceive returns at once. The query runs on a pool thread, not on the main thread.
        Executors.newCachedThreadPool().execute(new ReferrerAlarmTask(this, context, intent));
    }
}
