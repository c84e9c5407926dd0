package com.fw.basemodules.ad.stats;

import android.content.Context;

import com.fw.basemodules.ad.upload.LogUploader;

/**
 * Uploads one record through LogUploader off the calling thread.
 */
final class DataSendThread extends Thread {
    final Context context;
    final e.a.b.d_2 logData;

    DataSendThread(Context ctx, e.a.b.d_2 data) {
        context = ctx;
        logData = data;
    }

    @Override
    public final void run() {
        new LogUploader(context, logData).upload();
    }
}
