/*
 * Fetches the install referrer from a configured server, stores it in PrefsStore, and keeps
 * retrying through AlarmManager while no referrer is stored. scheduleRetry calls fetchReferrer,
 * which sends the request and hands the response to applyResponse. applyResponse passes the body
 * through ReleaseCrashJni.a, parses the result, and saves the refer, install and expire values. If
 * no referrer is stored afterwards, scheduleRetry sets an alarm for ReferrerAlarmReceiver, whose
 * task calls scheduleRetry again with the count carried in the intent, for at most three alarms.
 * postReferrerEvent runs whenever a referrer is newly stored.
 */
package com.fw.basemodules.referrer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.BaseConfig;
import com.fw.basemodules.ad.http.AdResponseHandler;
import com.fw.basemodules.events.ReferrerSavedEvent;
import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.service.BaseSyncService;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.utils.EncodeUtils;
import com.fw.basemodules.utils.PrefsStore;
import com.fw.basemodules.utils.ModuleUtils;
import com.oks.fabric.compat.ReleaseCrashJni;

import de.a.a.c_2;
import e.a.c.a.l;

public final class ReferrerManager {

    /** post referrer event. */
    public static void postReferrerEvent() {
        ReferrerSavedEvent event = new ReferrerSavedEvent();
        c_2.a().c(event);
    }

    /**
     * Queries the referrer server and schedules a retry while no referrer is stored.
     *
     * @param context     context
     * @param times       how many times
     * @param forceUpdate is force update
     */
    public static void scheduleRetry(final Context context, int times, final boolean forceUpdate) {
        // The fetch always runs first; its result matters only when a referrer ends up stored,
        // where it decides whether a sync starts.
        boolean isSuccess = fetchReferrer(context, forceUpdate);
        PrefsStore prefsStore = PrefsStore.getInstance(context);
        if (TextUtils.isEmpty(prefsStore.getReferrer())) {
            // times counts alarms already set. A call with 0 sets alarm 1 to fire at once, alarm 1
            // sets alarm 2 one minute later, alarm 2 sets alarm 3 five minutes later, and a call
            // with 3 sets nothing, so there are at most four fetches.
            if (times < 3) {
                times = times + 1;
                long delay;
                switch (times) {
                    case 1:
                        delay = 0L;
                        break;
                    case 2:
                        // 1 * 60 * 1000 = 60000 ms, one minute; case 3's 5 * 60 * 1000 = 300000 ms
                        // is five minutes.
                        delay = 1 * 60 * 1000;
                        break;
                    case 3:
                        delay = 5 * 60 * 1000;
                        break;
                    default:
                        // Reached only when the incoming count was negative, in which case the
                        // alarm fires at once.
                        delay = 0L;
                        break;
                }
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, ReferrerAlarmReceiver.class);
                intent.setData(Uri.parse("times://" + times));
                intent.putExtra("forceUpdate", forceUpdate);
                PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);
                // RTC_WAKEUP fires at wall-clock time now plus delay and can wake the device.
                am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pi);
            }
        } else {
            // A sync starts only when this call's own fetch stored the referrer, not when a
            // referrer was already stored earlier.
            if (isSuccess) {
                BaseSyncService.startSync(context, true);
            }
        }
    }

    /** get refer from server. */
    public static boolean fetchReferrer(final Context context, final boolean forceUpdate) {

        AppConfigHolder configHolder = AppConfigHolder.getInstance(context);

        BaseConfig config = configHolder.config;
        if (TextUtils.isEmpty(config.referQueryApi)) {
            // A missing query API is treated as a setup error and throws out of this method,
            // unlike request and response failures, which are caught and turned into false.
            throw new RuntimeException("Please setup refer query api use BaseConfig.setReferQueryApi");
        }
        final HttpRequest req = HttpRequest.create(context, config.referQueryApi);

        req.responseHandler = new AdResponseHandler();
        req.requestHandler = new e.a.c.a.d_2();

        PrefsStore prefsStore = PrefsStore.getInstance(context);

        // A non-empty AFCB string is passed through ModuleUtils.format and sent as the data
        // parameter; an empty or absent one sends the request without it.
        String s = prefsStore.prefs.getString("AFCB", "");
        boolean bReferResult = false;

        try {
            l response = null;
            if (TextUtils.isEmpty(s)) {
                response = req.path(config.referQueryPath)
                        .header(EncodeUtils.decode("YXBwaWQ=", "utf8"), configHolder.getHeaderValue())
                        .execute();
            } else {
                e.a.b.d_2 sendjson = new e.a.b.d_2(ModuleUtils.format(s));
                response = req.path(config.referQueryPath)
                        .header(EncodeUtils.decode("YXBwaWQ=", "utf8"), configHolder.getHeaderValue())
                        .param("data", sendjson)
                        .execute();
            }
            // An exception while building or sending the request is logged and gives false.
            bReferResult = applyResponse(context, response, forceUpdate);
        } catch (Exception e1) {
            bReferResult = false;
            e1.printStackTrace();
        }
        return bReferResult;
    }

    private static boolean applyResponse(final Context context, final l response, final boolean forceUpdate) {
        if (response == null) {
            return false;
        }
        boolean bReferResult = false;
        String referFromServer;
        long installTimeFromServer = 0;
        long expirtTimeFromServer = 0;
        try {
            // Anything is read or stored only when response.b() equals 200 and response.a() is a
            // non-empty string; otherwise the result stays false.
            if (response.b() == 200) {
                String rtJson = (String) response.a();
                if (!TextUtils.isEmpty(rtJson)) {
                    String decrypt = ReleaseCrashJni.a(rtJson, -15);
                    e.a.b.d_2 json_decrypt = new e.a.b.d_2(decrypt);
                    e.a.b.d_2 data_decrypt = json_decrypt.h("data");
                    if (data_decrypt == null) {
                        // Returns before touching any preference when h("data") yields null.
                        return false;
                    }

                    referFromServer = data_decrypt.f("refer");
                    installTimeFromServer = data_decrypt.e("install");
                    expirtTimeFromServer = data_decrypt.e("expire");

                    PrefsStore prefsStore = PrefsStore.getInstance(context);
                    // Without forceUpdate, a server value is stored only when none is stored yet.
                    // "ok" and "na" in any case are rejected.
                    if (!forceUpdate) {
                        if (TextUtils.isEmpty(prefsStore.getReferrer())
                                && !TextUtils.isEmpty(referFromServer)
                                && !referFromServer.equalsIgnoreCase("ok")
                                && !referFromServer.equalsIgnoreCase("na")) {
                            prefsStore.setReferrer(referFromServer);
                            // The store time and app version code record when, and under which
                            // build, the server referrer was saved.
                            prefsStore.putLong("REFER_OF_SERVER_REQUEST_TIME", System.currentTimeMillis());
                            prefsStore.putInt("REFER_OF_SERVER_REQUEST_VC", CommonUtils.getVersionCode(context));
                            bReferResult = true;
                            postReferrerEvent();
                        }
                    } else {
                        // With forceUpdate, an acceptable value replaces any stored referrer:
                        // stored abc with server value xyz becomes xyz, while a server value of OK
                        // or Na keeps abc.
                        if (!TextUtils.isEmpty(referFromServer)
                                && !referFromServer.equalsIgnoreCase("ok")
                                && !referFromServer.toLowerCase().equalsIgnoreCase("na")) {
                            prefsStore.setReferrer(referFromServer);
                            prefsStore.putLong("REFER_OF_SERVER_REQUEST_TIME", System.currentTimeMillis());
                            prefsStore.putInt("REFER_OF_SERVER_REQUEST_VC", CommonUtils.getVersionCode(context));
                            bReferResult = true;
                            postReferrerEvent();
                        }
                    }

                    //install_time
                    if (installTimeFromServer > 0) {
                        // The install time is written once and never replaced while a positive
                        // value exists, whereas expire is overwritten by every positive value.
                        if (prefsStore.getServerInstallTime() <= 0) {
                            prefsStore.prefs.edit().putLong("SR_FR_SV_ISTL", installTimeFromServer).apply();
                        }
                    }

                    //expire_time
                    if (expirtTimeFromServer > 0) {
                        prefsStore.prefs.edit().putLong("SR_FR_SV_EP", expirtTimeFromServer).apply();
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // True only when this response stored a referrer; install or expire updates alone leave it
        // false.
        return bReferResult;
    }

}
