package com.ralrobex.security.memory.booster.battery.anim.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fw.apps.AppBean;
import com.fw.basemodules.ad.net.ProtoResponseParser;
import com.fw.basemodules.http.CacheEntry;
import com.fw.basemodules.http.CachedRequestLoader;
import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sends the package names of non-system apps from the given list.
 */
public final class AppInfoUploadTask extends CachedRequestLoader {

    private JSONObject requestData;

    @Override
    protected final Object parseCached(CacheEntry errData) {
        // A failure yields null, the same as a response without code 0.
        return null;
    }

    @Override
    protected final Object parseResponse(HttpResponse response, String key, String[] params) {
        return successCode(response);
    }

    public AppInfoUploadTask(Context context, List<AppBean> apps) {
        super(context, "gxs/aitd");
        JSONObject rootData = new JSONObject();

        JSONArray bdata = new JSONArray();

        PackageManager pm = context.getPackageManager();

        for (AppBean bean : apps) {
            String pn = bean.packageName;

            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(pn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // A package that is not found leaves info null and is still sent.
            if (info != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                // system app, ignore
            } else {
                bdata.put(pn);
            }
        }

        try {
            rootData.put("data", bdata);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestData = rootData;
    }

    @Override
    protected final HttpResponse request(String host, String method,
            String... params) {
        final HttpRequest httpClient = HttpRequest.create(context,
                "http://server.example");
        httpClient.responseParser = new ProtoResponseParser();
        return httpClient.path(method).param("data", requestData).execute();
    }

    private static String successCode(HttpResponse response) {
        // Returns "0" only when the response data holds code 0. A null response or any exception
        // gives null.
        String code = null;
        try {
            if (response != null && response.getData() != null) {
                JSONObject resultData = (JSONObject) response.getData();
                if (resultData != null) {
                    int resultCode = resultData.optInt("code", 0);
                    if (resultCode == 0) {
                        code = "0";
                    }
                }

            }
        } catch (Exception e1) {
        }
        return code;
    }
}
