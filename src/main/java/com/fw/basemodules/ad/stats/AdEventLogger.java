/*
 * Builds ad analytics events as JSON and sends each on its own new thread. Every event is one
 * object wrapped as the sole element of a "data" array. logType separates click (3), platform load
 * (101), request or error (102), load start (103), load end (104) and status (105). These go
 * through EventSendThread and LogSender, while reportAdLoadDetail uses DataSendThread and
 * LogUploader. The class also forwards AdRecord objects to a host sink and attaches click-logging
 * touch listeners.
 */
package com.fw.basemodules.ad.stats;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.ad.nativead.AdTypeResolver;
import com.fw.basemodules.record.model.AdRecord;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.utils.PrefsTimes;
import com.fw.basemodules.utils.SystemInfo;

/**
 * 广告性能统计
 */
public final class AdEventLogger {

    public static int lastAdType = -1;
    public static int lastSourceType = -1;
    public static int lastPlatformType = -1;

    public interface OnAdClickListener {
        void onAdClick();
    }

    /**
     * Logs without a source field. AdTouchListener calls this on each ACTION_UP.
     */
    public static void logAdClick(Context context, NativeAd ad, int viewId, int type, String key) {
        logAdEventWithSource(context, ad, viewId, type, key, null);
    }

    public static void logAdEventWithSource(Context context, NativeAd ad, int viewId, int type,
                                            String key, String source) {
        // A null ad sends no event.
        if (ad == null)
            return;

        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        int adType = 0;
        String pkg = "";
        String callToAction = "";

        if (ad != null) {
            adType = AdTypeResolver.resolve(ad);

            // pkg is always the literal "unknown".
            pkg = "unknown";
            callToAction = ad.getAdCallToAction();
        }

        try {
            data.put("logType", 3);
            data.put("type", adType);
            // Sent as viewId-type. For example, 105 and 1 give "105-1".
            data.put("viewId", viewId + "-" + type);
            data.put("key", key);
            data.put("pkg", pkg);
            data.put("callToAction", callToAction);
            if (source != null) {
                data.put("source", source);
            }
            data.put("bt_level", CommonUtils.getBatteryLevel(context));

            long lastChargedTime = PrefsTimes.getChargeTime(context);
            // Seconds since the stored charge time, or -1 when none is stored. For example, 90500
            // ms elapsed gives 90.
            long chargeDelayTime = lastChargedTime == 0 ? -1
                    : (System.currentTimeMillis() - lastChargedTime) / 1000;
            data.put("charge_delay", chargeDelayTime);

            long lastShowedTime = PrefsTimes.getLastTime(context);
            // Seconds since the last time stored below, or -1 when none is stored.
            long lastTime = lastShowedTime == 0 ? -1
                    : (System.currentTimeMillis() - lastShowedTime) / 1000;
            data.put("last_time", lastTime);

            jsonArray.put(data);
            json.put("data", jsonArray);

            // The send runs on a new thread, so this returns before anything is sent.
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }

        // Only viewId 105 updates the last time. This happens after the event has already carried
        // the previous value in last_time.
        if (105 == viewId) {
            PrefsTimes.setLastTime(context, System.currentTimeMillis());
        }
    }

    /**
     * viewId is fixed at "102-1" and whirlNum and level at 0. Only the platform and key vary.
     */
    public static void logPlatformLoad(Context context, String key, int platformType) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            data.put("logType", 101);
            data.put("viewId", "102-1");
            data.put("platformType", platformName(platformType));
            data.put("key", key);
            data.put("whirlNum", 0);
            data.put("level", 0);
            jsonArray.put(data);
            json.put("data", jsonArray);
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logPlatformLoadLevel(Context context, String key, int level, int platformType) {
        // The level goes into the string code, e.g. 3 gives "3", while the level field itself
        // stays 0.
        logPlatformError(context, key, platformType, String.valueOf(level));
    }

    public static void logPlatformRequest(Context context, String key, int platformType) {
        // Reuses the type 102 event with the literal code "s".
        logPlatformError(context, key, platformType, "s");
    }

    /**
     * Shares logType 102 with logMpmRequest but uses the fixed viewId "102-1" and a string code.
     */
    private static void logPlatformError(Context context, String key, int platformType, String code) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            data.put("logType", 102);
            data.put("viewId", "102-1");
            data.put("platformType", platformName(platformType));
            data.put("key", key);
            data.put("whirlNum", 0);
            data.put("level", 0);
            data.put("code", code);
            jsonArray.put(data);
            json.put("data", jsonArray);
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always reports platform "mpm" with code -100, plus the caller's whirlNum, level and refresh
     * count.
     */
    public static void logMpmRequest(Context context, int viewId, int type, String key,
                                     int whirlNum, int level, int refreshTime) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            data.put("logType", 102);
            data.put("viewId", viewId + "-" + type);
            data.put("platformType", "mpm");
            data.put("key", key);
            data.put("whirlNum", whirlNum);
            data.put("refreshTimes", refreshTime);
            data.put("code", -100);
            data.put("level", level);

            jsonArray.put(data);
            json.put("data", jsonArray);
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches logPlatformLoadEnd except for logType, 103 here and 104 there.
     */
    public static void logPlatformLoadStart(Context context, int viewId, int type, String key,
                                            int whirlNum, int level, int platformType) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            data.put("logType", 103);
            data.put("viewId", viewId + "-" + type);
            data.put("platformType", platformName(platformType));
            data.put("key", key);
            data.put("whirlNum", whirlNum);
            data.put("level", level);

            jsonArray.put(data);
            json.put("data", jsonArray);
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public static void logPlatformLoadEnd(Context context, int viewId, int type, String key,
                                          int whirlNum, int level, int platformType) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            data.put("logType", 104);
            data.put("viewId", viewId + "-" + type);
            data.put("platformType", platformName(platformType));
            data.put("key", key);
            data.put("whirlNum", whirlNum);
            data.put("level", level);

            jsonArray.put(data);
            json.put("data", jsonArray);
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * status is always sent as 0.
     */
    public static void logPlatformStatus(Context context, int viewId, int type, String key,
                                         int whirlNum, int level, int platformType) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            data.put("logType", 105);
            data.put("viewId", viewId + "-" + type);
            data.put("platformType", platformName(platformType));
            data.put("key", key);
            data.put("whirlNum", whirlNum);
            data.put("level", level);
            data.put("status", 0);

            jsonArray.put(data);
            json.put("data", jsonArray);
            sendLog(context, json);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps numeric platform types to the names sent in platformType, e.g. 4 gives "mp". Unlisted
     * values, including 0 and negatives, give "unknown".
     */
    private static String platformName(int type) {
        switch (type) {
            case 2:
                return "admob";
            case 6:
                return "admob_express";
            case 1:
                return "fb";
            case 4:
                return "mp";
            case 5:
                return "mpm";
            case 3:
                return "trsf";
            default:
                return "unknown";
        }
    }

    /**
     * Does nothing when the host registered no record sink. position is always -1.
     */
    public static void submitAdRecord(Context context, int phase, int type, int wf, String key, String desc, String placementId) {
        ModuleConfig.AdRecordListener sink = AppConfigHolder.getInstance(context).getRecordSink();
        if (sink != null) {
            AdRecord record = new AdRecord();
            record.phase = phase;
            record.type = type;
            record.position = -1;
            record.wf = wf;
            record.key = key;
            record.desc = desc;
            record.placementId = placementId;
            sink.onAdRecord(record);
        }
    }

    /**
     * Passes no click listener. AdTouchListener takes type as its view id and vpn as its key. So
     * type 105 logs viewId "105-1" with key vpn and updates the last show time.
     */
    public static void bindAdTouch(Context context, NativeAd ad, String vpn, int type) {
        bindAdTouchListener(context, ad, vpn, type, null);
    }

    public static void bindAdTouchListener(Context context, NativeAd ad, String vpn, int type,
                                           OnAdClickListener clickListener) {
        ad.setOnTouchListener(new AdTouchListener(context, ad, type, vpn, clickListener));
    }

    /**
     * Starts one new thread per event, so callers never wait on the send.
     */
    private static void sendLog(Context mContext, org.json.JSONObject data) {
        new EventSendThread(mContext, data).start();
    }

    /**
     * Same as reportAdLoadDetail with stl 0.
     */
    public static void reportAdLoad(Context context, String ads, String ngroup,
                                     String vpn, int nlt, String act) {
        reportAdLoadDetail(context, ads, ngroup, vpn, nlt, act, 0);
    }

    public static void reportAdLoadDetail(Context context, String ads, String ngroup,
                                          String vpn, int nlt, String act, int stl) {
        org.json.JSONArray jsonArray = new org.json.JSONArray();
        org.json.JSONObject data = new org.json.JSONObject();
        org.json.JSONObject json = new org.json.JSONObject();

        try {
            data.put("nt", ads);
            data.put("lg", ngroup);
            data.put("k", vpn);
            data.put("st", nlt);
            // 2 when act starts with "http", which also covers "https", otherwise 1. A null act
            // throws NullPointerException, which this catch does not handle.
            data.put("at", (act.startsWith("http") || act.startsWith("https")) ? 2 : 1);
            data.put("tk", act);
            data.put("lt", SystemInfo.getLocale());
            data.put("stl", stl);

            jsonArray.put(data);
            json.put("data", jsonArray);

            // Unlike the other events, this goes through DataSendThread and LogUploader. A
            // JSONException drops the event silently.
            new DataSendThread(context, json).start();
        } catch (org.json.JSONException e) {
        }
    }

}
