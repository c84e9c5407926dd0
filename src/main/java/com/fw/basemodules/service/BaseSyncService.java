/*
 * An IntentService, so each start runs one config load on a worker thread off the main thread, and
 * the service stops itself once its queue of starts is empty.
 */
package com.fw.basemodules.service;

import android.app.IntentService;
import android.content.Intent;

import com.fw.basemodules.data.config.FullConfigLoader;

/**
 * Started by the app at start: loads the module's strategy config once on its worker thread,
 * so the strategies' later loads find it in the cache.
 */
public class BaseSyncService extends IntentService {

    public BaseSyncService() {
        // The name labels the worker thread.
        super("BaseSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        new FullConfigLoader(getApplicationContext()).loadFromConfig();
    }
}
