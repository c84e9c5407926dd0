/*
 * Posts one JSON event to the stats server URL, which is taken unchanged from ModuleConfig on
 * every call, after stamping the event with the stats app id and the package name.
 */
package com.fw.basemodules.ad.upload;

import android.content.Context;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads one ad load/impression/click record to the stats server (ModuleConfig.statsServerUrl),
 * tagged with the stats app id and the package. Blocking: call it off the main thread.
 */
public final class LogUploader {
    private final Context context;
    private final JSONObject data;

    public LogUploader(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public final boolean upload() {
        ModuleConfig config = AppConfigHolder.getInstance(context).config;
        // Without a config or a stats URL nothing is sent and false is returned; otherwise the
        // result is whatever HttpPost gives.
        if (config == null || config.statsServerUrl == null) {
            return false;
        }
        try {
            // Mutates the caller's JSONObject and overwrites any appId or pkg entries already in
            // it.
            data.put("appId", config.statsAppId);
            data.put("pkg", context.getPackageName());
        } catch (JSONException e) {
            return false;
        }
        return HttpPost.post(config.statsServerUrl, data.toString());
    }
}
