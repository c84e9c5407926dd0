/*
 * Posts one JSON event to the log host after stamping it with the app key and the package name.
 * The config is read from AppConfigHolder on every send, so a config change applies from the next
 * call on.
 */
package com.fw.basemodules.ad.upload;

import android.content.Context;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends one ad event record (clicks, platform loads) to the log host (ModuleConfig.logHost +
 * logPath), tagged with the app key and the package. Blocking: call it off the main thread.
 */
public final class LogSender {
    private final Context context;
    private final JSONObject data;

    public LogSender(Context context, JSONObject data) {
        this.context = context;
        this.data = data;
    }

    public final boolean send() {
        ModuleConfig config = AppConfigHolder.getInstance(context).config;
        if (config == null || config.logHost == null) {
            return false;
        }
        // With no logPath the host is used as it is; otherwise one slash is added only when the
        // host lacks one: host "h" with path "p" gives "h/p", and host "h/" also gives "h/p".
        String url = config.logPath == null ? config.logHost
                : (config.logHost.endsWith("/") ? config.logHost : config.logHost + "/") + config.logPath;
        try {
            // Writes into the caller's JSONObject, replacing any earlier appKey or pkg; org.json
            // removes the key instead when appKey is null.
            data.put("appKey", config.appKey);
            data.put("pkg", context.getPackageName());
        } catch (JSONException e) {
            return false;
        }
        return HttpPost.post(url, data.toString());
    }
}
