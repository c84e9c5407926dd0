package com.fw.basemodules.ad.config;

import android.content.Context;
import android.net.Uri;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.utils.PrefsStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the ad slots of this app from the ad server (ModuleConfig.adServerUrl) and keeps the
 * last good answer in prefs ("ad_slot_config"). Runs the request on the calling thread, so call
 * fetchConfig off the main thread. Offline the request fails and the cached answer is used.
 */
public final class AdConfigLoader {
    static final String PREF_CONFIG = "ad_slot_config";

    private final Context context;
    private final String referrer;

    public AdConfigLoader(Context context, String referrer) {
        this.context = context;
        this.referrer = referrer;
    }

    public AdConfigLoader(Context context) {
        this(context, null);
    }

    /**
     * Returns the server's AdConfigResponse, or the cached one when the request fails.
     */
    public final Object fetchConfig() {
        String body = request();
        AdConfigResponse response = AdConfigResponse.parse(body);
        if (response != null) {
            PrefsStore.getInstance(context).putString(PREF_CONFIG, body);
            return response;
        }
        return getCachedConfig();
    }

    /**
     * The last answer the server gave, or null when there is none. No network access.
     */
    public final AdConfigResponse getCachedConfig() {
        return AdConfigResponse.parse(PrefsStore.getInstance(context).getString(PREF_CONFIG, null));
    }

    private String request() {
        ModuleConfig config = AppConfigHolder.getInstance(context).config;
        if (config == null || config.adServerUrl == null) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            Uri.Builder uri = Uri.parse(config.adServerUrl).buildUpon()
                    .appendQueryParameter("key", config.adServerKey != null ? config.adServerKey : "")
                    .appendQueryParameter("pkg", context.getPackageName());
            if (referrer != null) {
                uri.appendQueryParameter("ref", referrer);
            }
            connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
