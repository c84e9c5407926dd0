/*
 * A mutable settings object. The host app fills it through setters that return this, ending with
 * build(), which returns the same instance. The handler setters return void and are called on
 * their own. AppConfigHolder reads the public fields directly, so any field left unset stays null.
 */
package com.fw.basemodules;

import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.callback.AdRequestCallback;
import com.fw.basemodules.callback.AnalyticsCallback;
import com.fw.basemodules.callback.ShowCallback;
import com.fw.basemodules.record.model.AdRecord;

/**
 * The host app's settings for the module: its servers and paths, built in one chain, plus the
 * app's handlers for what the module shows (notifications, lock-screen notice, popup ads) and
 * for its analytics and ad records. The app hands the result to AppConfigHolder.config. The
 * market URL and the init, secondary config, push and extra config paths serve parts of the
 * module this build does not have, so they are not kept.
 */
public class ModuleConfig {
    /**
     * Joined with cfgPath in AppConfigHolder.getAdConfigUrl to form the strategy config URL.
     */
    public String baseUrl;
    /**
     * Returned by AppConfigHolder.getApiUrl as the base for the stat paths.
     */
    public String apiUrl;
    public String appKey;
    /**
     * AdConfigLoader uses this as the base of the ad-slot request and sends adServerKey as its key
     * query parameter.
     */
    public String adServerUrl;
    public String adServerKey;
    public String cfgPath;
    /**
     * statsServerUrl and statsAppId both go into AppConfigHolder.buildTrackInfo.
     */
    public String statsServerUrl;
    public String statsAppId;
    public String logHost;
    public String logPath;
    public String productName;

    /** The app's analytics sink for the module's events. */
    public AnalyticsCallback eventForwarder;

    public AdRecordListener adRecordListener;
    public NotificationHandler notificationHandler;
    public ShowCallback lockScreenHandler;
    public AdRequestCallback adRequestListener;

    /**
     * Each chained setter overwrites its field, so when a setter is called twice the last value
     * wins.
     */
    public ModuleConfig setBaseUrl(String url) {
        this.baseUrl = url;
        return this;
    }

    public ModuleConfig setMarketUrl(String url) {
        return this;
    }

    public ModuleConfig setApiUrl(String url) {
        this.apiUrl = url;
        return this;
    }

    public ModuleConfig setAppKey(String key) {
        this.appKey = key;
        return this;
    }

    /**
     * Sets the URL and key together, so both must be passed in one call.
     */
    public ModuleConfig setAdServer(String url, String key) {
        this.adServerUrl = url;
        this.adServerKey = key;
        return this;
    }

    /** Ends the ad-server part of the chain; the ad settings are the fields set before it. */
    public ModuleConfig initAdConfig() {
        return this;
    }

    public ModuleConfig setInitPath(String path) {
        return this;
    }

    public ModuleConfig setCfgPath(String path) {
        this.cfgPath = path;
        return this;
    }

    public ModuleConfig setSecondaryConfigPath(String path) {
        return this;
    }

    public ModuleConfig setPushPath(String path) {
        return this;
    }

    public ModuleConfig setExtraConfigPath(String path) {
        return this;
    }

    /**
     * Sets the stats server URL and the stats app id in one call, like setAdServer.
     */
    public ModuleConfig setStatsServer(String url, String appId) {
        this.statsServerUrl = url;
        this.statsAppId = appId;
        return this;
    }

    /** Ends the log part of the chain; the log settings are logHost and logPath. */
    public ModuleConfig initLogConfig() {
        return this;
    }

    /**
     * Returns this object, not a copy, so setter calls made after build still change what
     * AppConfigHolder sees.
     */
    public ModuleConfig build() {
        return this;
    }

    /**
     * Returns void, so it cannot be chained and is called as a separate statement after build.
     */
    public void setAdRecordListener(AdRecordListener listener) {
        this.adRecordListener = listener;
    }

    /**
     * Called as a separate statement. The handler is later returned by
     * AppConfigHolder.getStrategyHandler.
     */
    public void setNotificationHandler(NotificationHandler handler) {
        this.notificationHandler = handler;
    }

    public void setLockScreenHandler(ShowCallback handler) {
        this.lockScreenHandler = handler;
    }

    public void setAdRequestListener(AdRequestCallback listener) {
        this.adRequestListener = listener;
    }

    /** Shows the app's notification for a triggered strategy (clean, kill process). */
    public interface NotificationHandler {
        void showNotification(Strategy strategy);
    }

    /** Receives each ad record the module makes. */
    public interface AdRecordListener {
        void onAdRecord(AdRecord record);
    }
}
