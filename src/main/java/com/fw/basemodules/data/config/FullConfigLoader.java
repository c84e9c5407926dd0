/*
 * Builds a FullConfig of ad placements from a server reply, a cache entry or a local file. Its
 * overrides of CachedRequestLoader supply the cache read (parseCached), the HTTP call (request)
 * and the reply parsing (parseResponse) for the inherited load. parseConfigJson serves both the
 * network reply and the file fallback. It also sets expireTime as a side effect, and parseResponse
 * then uses that value when it stores the result in ResponseCache. The enabled flag decides
 * whether a request's channel comes from ReferrerSelector or from configKey.
 */
package com.fw.basemodules.data.config;

import android.content.Context;
import android.text.TextUtils;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.parser.AdConfigParser;
import com.fw.basemodules.ad.strategy.ReferrerSelector;
import com.fw.basemodules.http.CacheEntry;
import com.fw.basemodules.http.CachedRequestLoader;
import com.fw.basemodules.http.DefaultResponseHandler;
import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.http.HttpResponse;
import com.fw.basemodules.http.ResponseCache;
import com.fw.basemodules.model.AdPlacement;
import com.fw.basemodules.utils.CharsetCodec;
import com.fw.basemodules.utils.ModuleUtils;
import com.fw.basemodules.utils.TextCodec;
import com.oks.fabric.compat.ReleaseCrashJni;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads ad placements in order: first the cache or network through CachedRequestLoader, then the
 * local type_8.sf file. Results are parsed into FullConfig.
 */
public final class FullConfigLoader extends CachedRequestLoader {
    /**
     * Channel key used by request when enabled is false. Only the two-argument constructor sets
     * it, so it stays null in the one-argument form.
     */
    private String configKey;
    /**
     * Cache lifetime in milliseconds: the JSON "expired" value times 1000, so "expired": 3600
     * gives 3600000. It is 0 until a parse has run, and also when "expired" is missing.
     */
    private long expireTime;
    /**
     * True makes request pick its channel through ReferrerSelector; false makes it use configKey.
     */
    boolean enabled;

    @Override
    protected final Object parseCached(CacheEntry cache) {
        // Asks the cache entry for a FullConfig; the cast in loadFromConfig relies on this type.
        return cache.get(FullConfig.class);
    }

    @Override
    protected final Object parseResponse(HttpResponse response, String key, String[] params) {
        FullConfig placements = null;
        if (response != null) {
            // The reply text goes through ReleaseCrashJni.a with -15 before JSON parsing.
            // ConfigFetcher and UpgradeInfoParser use the same call and argument on their stored
            // text.
            placements = parseConfigJson(ReleaseCrashJni.a((String) response.getData(), -15));
            if (placements != null) {
                // Only a successful parse is cached. expireTime was just set by parseConfigJson
                // from this same reply, so the entry gets that reply's own lifetime.
                ResponseCache.put("temp", this.expireTime, placements, key, params);
            }
        }
        return placements;
    }
    @Override
    public final FullConfig load(String... params) {
        return loadFromConfig(params);
    }

    public FullConfigLoader(Context context) {
        // The ad-config URL from AppConfigHolder is the request URL. With enabled true, requests
        // from this form take their channel from ReferrerSelector.
        super(context, AppConfigHolder.getInstance(context).getAdConfigUrl());
        this.enabled = true;
    }

    /**
     * Although enabled is set to true first, it always ends false here, so requests use configKey as
     * the channel key.
     */
    public FullConfigLoader(Context context, String configKey) {
        super(context, AppConfigHolder.getInstance(context).getAdConfigUrl());
        this.enabled = true;
        this.configKey = configKey;
        this.enabled = false;
    }

    public final FullConfig loadFromConfig(String... params) {
        // The file is read only when the inherited load yields null.
        FullConfig placements = (FullConfig) super.load(params);
        if (placements != null) {
            return placements;
        }
        // fall back to the local type_8.sf file
        String cached = ModuleUtils.readFile(this.context, "type_8.sf");
        if (cached != null) {
            // A null or empty decode result leaves placements null, so the method returns null
            // when every source fails.
            String json = TextCodec.decode(cached);
            if (!TextUtils.isEmpty(json)) {
                // Parsing the file also overwrites expireTime, but nothing here stores the result
                // in ResponseCache.
                placements = parseConfigJson(json);
            }
        }
        return placements;
    }

    @Override
    protected final HttpResponse request(String key, String url, String... params) {
        // The channel is chosen again on each request. With enabled false and configKey null, null
        // is what gets passed.
        HttpRequest request = HttpRequest.newChannelBuilder(this.context, this.enabled ? ReferrerSelector.selectReferrer(this.context) : this.configKey);
        request.responseParser = new DefaultResponseHandler();
        // The parameter name is an encoded literal decoded by CharsetCodec at run time. Its value
        // is always "8", the same number as in the type_8.sf fallback file.
        return request.setUrl(url).param(CharsetCodec.decode("YWRzVHlwZQ==", "utf8"), "8").execute();
    }
    private FullConfig parseConfigJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject root = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            // Malformed JSON is only logged. root stays null and the method returns null at the
            // end.
            e.printStackTrace();
        }
        if (root != null) {
            JSONObject config = root.optJSONObject("config");
            // expireTime is written before the "config" check. A reply that has "expired" but no
            // "config" object still changes the lifetime used by the next cache write.
            this.expireTime = root.optLong("expired") * 1000L;
            FullConfig placements = new FullConfig();
            if (config == null) {
                // A missing or non-object "config" gives null, which loadFromConfig treats like a
                // failed load.
                return null;
            }
            // Each key is parsed on its own. One that parses to null leaves its setter uncalled,
            // so the FullConfig default remains.
            AdPlacement.Config inter = AdConfigParser.parseItem(config, "inter");
            AdPlacement.Config notify = AdConfigParser.parseItem(config, "notify");
            AdPlacement.Config clean = AdConfigParser.parseItem(config, "clean");
            AdPlacement.Config process = AdConfigParser.parseItem(config, "process");
            AdPlacement.Config push = AdConfigParser.parseItem(config, "push");
            AdPlacement.Config eggs = AdConfigParser.parseItem(config, "eggs");
            AdPlacement.Config floatWindow = AdConfigParser.parseItem(config, "floatWindow");
            AdPlacement.Config appLock = AdConfigParser.parseItem(config, "appLock");
            AdPlacement.Config chargingNotify = AdConfigParser.parseItem(config, "charging_notify");
            AdPlacement.Config chargingExit = AdConfigParser.parseItem(config, "charging_exit");
            AdPlacement.Config chargingFinish = AdConfigParser.parseItem(config, "charging_finish");
            AdPlacement.Config notifyFullScreenAd = AdConfigParser.parseItem(config, "notifyFullScreenAd");
            AdPlacement.Config notifyCleanerGuide = AdConfigParser.parseItem(config, "notifyCleanerGuide");
            AdPlacement.Config recommendApp = AdConfigParser.parseItem(config, "recommendApp");
            AdPlacement.Config dailyChallenge = AdConfigParser.parseItem(config, "dailyChallenge");
            AdPlacement.Config dailyUnFinish = AdConfigParser.parseItem(config, "dailyUnFinish");
            AdPlacement.Config otherAppInter = AdConfigParser.parseItem(config, "otherAppInter");
            AdPlacement.Config unlockClean = AdConfigParser.parseItem(config, "unlock_clean");
            AdPlacement.Config popupNotify = AdConfigParser.parseItem(config, "popup_notify");
            AdPlacement.Config guide = AdConfigParser.parseItem(config, "guide");
            AdPlacement.Config guideLock = AdConfigParser.parseItem(config, "guide_lock");
            AdPlacement.Config appLockFs = AdConfigParser.parseItem(config, "appLockFs");
            AdPlacement.Config wp = AdConfigParser.parseItem(config, "wp");
            AdPlacement.Config wpLock = AdConfigParser.parseItem(config, "wp_lock");
            AdPlacement.Config rvConfig = AdConfigParser.parseItem(config, "rv_config");
            AdPlacement.Config atConfig = AdConfigParser.parseItem(config, "at_config");
            if (inter != null) {
                placements.setInter(inter);
            }
            if (notify != null) {
                placements.setNotify(notify);
            }
            if (clean != null) {
                placements.setClean(clean);
            }
            if (process != null) {
                placements.setProcess(process);
            }
            if (push != null) {
                placements.setPush(push);
            }
            if (eggs != null) {
                placements.setEggs(eggs);
            }
            if (floatWindow != null) {
                placements.setFloatWindow(floatWindow);
            }
            if (appLock != null) {
                placements.setAppLock(appLock);
            }
            if (chargingNotify != null) {
                placements.setChargingNotify(chargingNotify);
            }
            if (chargingExit != null) {
                placements.setChargingExit(chargingExit);
            }
            if (chargingFinish != null) {
                placements.setChargingFinish(chargingFinish);
            }
            if (notifyFullScreenAd != null) {
                placements.setNotifyFullScreenAd(notifyFullScreenAd);
            }
            if (notifyCleanerGuide != null) {
                placements.setNotifyCleanerGuide(notifyCleanerGuide);
            }
            if (recommendApp != null) {
                placements.setRecommendApp(recommendApp);
            }
            if (dailyChallenge != null) {
                placements.setDailyChallenge(dailyChallenge);
            }
            if (dailyUnFinish != null) {
                placements.setDailyUnFinish(dailyUnFinish);
            }
            if (otherAppInter != null) {
                placements.setOtherAppInter(otherAppInter);
            }
            if (unlockClean != null) {
                placements.setUnlockClean(unlockClean);
            }

            if (popupNotify != null) {
                placements.setPopupNotify(popupNotify);
            }
            if (guide != null) {
                placements.setGuide(guide);
            }
            if (guideLock != null) {
                placements.setGuideLock(guideLock);
            }
            if (appLockFs != null) {
                placements.setAppLockFs(appLockFs);
            }
            if (wp != null) {
                placements.setWp(wp);
            }
            if (wpLock != null) {
                placements.setWpLock(wpLock);
            }
            if (rvConfig != null) {
                placements.setRvConfig(rvConfig);
            }
            if (atConfig != null) {
                placements.setAtConfig(atConfig);
            }

            // The result is non-null even when every key was missing and it holds only defaults.
            // loadFromConfig then returns it without reading the file.
            return placements;
        }
        return null;
    }
}
