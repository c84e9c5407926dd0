/*
 * Thread that uploads one JSON log through LogUploader off the caller's thread.
 * AdEventLogger.reportAdLoadDetail creates and starts one per event.
 */
package com.fw.basemodules.ad.stats;

import android.content.Context;

import com.fw.basemodules.ad.upload.LogUploader;

final class DataSendThread extends Thread {
    final Context context;
    final org.json.JSONObject logData;

    DataSendThread(Context ctx, org.json.JSONObject data) {
        context = ctx;
        logData = data;
    }

    @Override
    public final void run() {
        new LogUploader(context, logData).upload();
    }
}
