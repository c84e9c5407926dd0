/*
 * Thread that sends one JSON event through LogSender. AdEventLogger.sendLog starts one per event,
 * so the order in which events are sent is not guaranteed.
 */
package com.fw.basemodules.ad.stats;

import android.content.Context;

import com.fw.basemodules.ad.upload.LogSender;

final class EventSendThread extends Thread {
    final Context context;
    final org.json.JSONObject logData;

    EventSendThread(Context ctx, org.json.JSONObject data) {
        context = ctx;
        logData = data;
    }

    @Override
    public final void run() {
        new LogSender(context, logData).send();
    }
}
