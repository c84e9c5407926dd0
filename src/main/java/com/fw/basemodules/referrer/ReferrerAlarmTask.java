/*
 * Runs on a pool thread when the referrer alarm fires. It reads the retry count from the host of
 * the alarm intent's data URI and the forceUpdate extra, then passes both to
 * ReferrerManager.scheduleRetry.
 */
package com.fw.basemodules.referrer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class ReferrerAlarmTask implements Runnable {

    final ReferrerAlarmReceiver receiver;
    final Context context;
    final Intent intent;

    ReferrerAlarmTask(final ReferrerAlarmReceiver alarmReceiver,
                             final Context context, final Intent intent) {
        this.receiver = alarmReceiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        Context context = this.context;
        Intent intent = this.intent;
        Uri uri = intent.getData();
        boolean forceUpdate = intent.getBooleanExtra("forceUpdate", false);
        if (uri != null) {
            try {
                int times = Integer.valueOf(uri.getHost());
                ReferrerManager.scheduleRetry(context, times, forceUpdate);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }
}
