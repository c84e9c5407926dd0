/*
 * Runs one form-encoded request on its own thread to the configured API URL plus the given path,
 * and reports the outcome to an optional ReferrerCallback. It copies the caller's parameters and
 * adds an agf parameter. agf is built from a JSON object holding gp and fb flags, the app version
 * name and the current time in seconds, which is passed through ReleaseCrashJni.a and then
 * EncodeUtils.encode. A 2xx response calls onSuccess, while any other status or any exception
 * calls onFailure, and each is called only when a callback was given.
 */
package com.fw.basemodules.referrer;

import android.content.Context;
import android.support.v4.util.Pair;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.http.DefaultResponseHandler;
import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.http.HttpResponse;
import com.fw.basemodules.utils.AppUtils;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.utils.EncodeUtils;
import com.oks.fabric.compat.ReleaseCrashJni;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class ReferrerRequestThread extends Thread {
    final Context context;
    final String path;
    final Map params;
    final ReferrerSender.ReferrerCallback callback;

    ReferrerRequestThread(final Context context, final String path, final Map params,
            final ReferrerSender.ReferrerCallback callback) {
        this.context = context;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            AppConfigHolder config = AppConfigHolder.getInstance(context);
            HttpRequest request = HttpRequest.create(context, config.getApiUrl());
            request.contentType("application/x-www-form-urlencoded");
            request.responseParser = new DefaultResponseHandler();
            request.path(this.path);

            // Keys must be Strings: the raw map's key set is used as Set<String>, so a non-String
            // key throws ClassCastException in the loop and the run ends in onFailure.
            if (params != null && params.size() > 0) {
                @SuppressWarnings("unchecked")
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    request.param(key, params.get(key));
                }
            }

            //gp, fb, v, t
            Pair<String, Integer> gpItem =
                    new Pair<String, Integer>("gp", CommonUtils.isGpInstalled(context) ? 1 : 0);
            Pair<String, Integer> fbItem =
                    new Pair<String, Integer>("fb", CommonUtils.isFbInstalled(context) ? 1 : 0);
            Pair versionItem =
                    new Pair("v", AppUtils.getAppVersionName(context));
            Pair<String, Long> timeItem =
                    new Pair<String, Long>("t", System.currentTimeMillis()/1000);
            List<Pair> items = new ArrayList<Pair>();
            items.add(gpItem);
            items.add(fbItem);
            items.add(versionItem);
            items.add(timeItem);
            // The shuffled list sets the order in which keys are put into the JSONObject, so the
            // serialized key order can differ between requests.
            Collections.shuffle(items);

            JSONObject object = new JSONObject();
            for (Pair item: items) {
                try {
                    // A failed put is logged and only that key is left out; the request is still
                    // sent.
                    object.put((String) item.first, item.second);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            // The JSON text goes through ReleaseCrashJni.a with 7, its bytes in the platform
            // default charset go through EncodeUtils.encode, and the result is sent as agf.
            String agf = ReleaseCrashJni.a(object.toString(), 7);
            request.param("agf", EncodeUtils.encode(agf.getBytes()));
            HttpResponse response = request.execute();
            // Success only when the status is in the range 200 to 299; every other value calls
            // onFailure.
            if (response.getCode() >= 200 && response.getCode() < 300) {
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
            }
        } catch (Exception e) {
            // Any exception while building or sending the request, including a null response
            // reaching getCode, also ends in onFailure.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailure();
            }
        }
    }
}
