/*
 * Fetches the server config text over HTTP and returns it unchanged, or null on failure. When
 * PrefsStore reports no install time, it first asks the install-time URL for a "ts" value and
 * saves it under the IT preference. A failed or empty ts reply does not stop the config request.
 * Both requests use the server key from AppConfigHolder, STANDARD mode and a d_2 response parser.
 */
package com.fw.basemodules.server;

import android.content.Context;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.Constants;
import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.utils.PrefsStore;
import com.oks.fabric.compat.ReleaseCrashJni;

import e.a.c.a.d_2;
import e.a.c.a.l;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigFetcher {
    public static String fetchConfig(Context context) {
        String str=null;
        try {
            PrefsStore prefsStore = PrefsStore.getInstance(context);
            // A value of 0 or below counts as missing, so the ts request runs on every call until
            // getInstallTime reports a positive value.
            boolean noInstallTime = prefsStore.getInstallTime() <= 0;
            l response;
            HttpRequest request;
            if (noInstallTime) {
                // fetch the "ts" timestamp once and keep it under IT
                request = HttpRequest.newBuilder(context, AppConfigHolder.getInstance(context).getServerKey(), Constants.RequestMode.STANDARD);
                request.responseParser = new d_2();
                response = request.setUrl(AppConfigHolder.getInstance(context).getInstallTimeUrl()).execute();
                if (response != null) {
                    Object body = response.a();
                    if (body != null) {

                        String obj = body.toString();
                        try {
                            // The default -1 covers a missing "ts", and the check below then skips
                            // the write. A value of 0 is skipped as well.
                            long optLong = new JSONObject(ReleaseCrashJni.a(obj, -15)).optLong("ts", -1);
                            if (optLong>0) {
                                prefsStore.prefs.edit().putLong("IT", optLong).apply();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // fetch the config JSON
            request = HttpRequest.newBuilder(context, AppConfigHolder.getInstance(context).getServerKey(), Constants.RequestMode.STANDARD);
            request.responseParser = new d_2();
            response = request.setUrl(AppConfigHolder.getInstance(context).getConfigUrl()).execute();
            if (response != null) {
                Object body = response.a();
                if (body != null) {
                    // The body is returned without the ReleaseCrashJni.a step used on the ts
                    // reply, so callers get it as received.
                    str = body.toString();
                }
            }
        } catch (Exception e2) {
            // Any exception, including one from the ts request, is printed. The method then
            // returns str, which is still null unless the config body was already read.
            e2.printStackTrace();
        }
        return str;
    }

}
