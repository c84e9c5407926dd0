/*
 * Process-wide holder of the app's ModuleConfig. Every getter reads config fields directly, so the
 * app must assign config before any of them runs. startServices fills StrategyManager.
 * registerAlarms hooks the system broadcasts that drive those strategies. Both use the application
 * context kept here.
 */
package com.fw.basemodules;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.fw.basemodules.ad.strategy.ConfigSource;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.ad.strategy.impl.AtStrategy;
import com.fw.basemodules.ad.strategy.impl.ChargeLockScreenStrategy;
import com.fw.basemodules.ad.strategy.impl.ChargingExitDialogStrategy;
import com.fw.basemodules.ad.strategy.impl.ChargingNotifyStrategy;
import com.fw.basemodules.ad.strategy.impl.GlobalLockScreenStrategy;
import com.fw.basemodules.ad.strategy.impl.PopupNotifyStrategy;
import com.fw.basemodules.ad.strategy.impl.RvStrategy;
import com.fw.basemodules.callback.AdRequestCallback;
import com.fw.basemodules.callback.ShowCallback;
import com.fw.basemodules.notifier.ChargingNotifier;
import com.fw.basemodules.receiver.StrategyActionReceiver;
import com.fw.basemodules.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the host app's ModuleConfig for the whole module, answers the module's questions about
 * it (server URLs, the app's handlers) and starts the strategy engine.
 */
public final class AppConfigHolder {
    private static AppConfigHolder instance;

    /** The application context. */
    public final Context context;

    /** Set by the app at start. */
    public ModuleConfig config;

    private AppConfigHolder(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized lazy creation gives one holder per process. The first caller's context is
     * reduced to the application context, and contexts passed later are ignored.
     */
    public static synchronized AppConfigHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigHolder(context);
        }
        return instance;
    }

    /** Base URL of the stat API ("stat/login", "stat/refer" are paths below it). */
    public String getApiUrl() {
        return config.apiUrl;
    }

    /** URL of the strategy/placement config: the base URL plus the config path. */
    public String getAdConfigUrl() {
        // Joins the two parts with a single slash: baseUrl "base" and cfgPath "cfg" give
        // "base/cfg". A baseUrl that already ends in a slash gives a double slash.
        return config.baseUrl + "/" + config.cfgPath;
    }

    /** The app key the module's servers know this app by. */
    public String getAppId() {
        return config.appKey;
    }

    /**
     * Returns the app's record listener, which is null if the app never set one.
     */
    public ModuleConfig.AdRecordListener getRecordSink() {
        return config.adRecordListener;
    }

    /**
     * Returns config.adRequestListener, the app's AdRequestCallback.
     */
    public AdRequestCallback getPopupNotifier() {
        return config.adRequestListener;
    }

    /** The app gives no charging notice, so ChargingNotifyStrategy shows nothing. */
    public ChargingNotifier getChargingNotifier() {
        return null;
    }

    /**
     * Returns config.lockScreenHandler as set through ModuleConfig.setLockScreenHandler.
     */
    public ShowCallback getAppLockHandler() {
        return config.lockScreenHandler;
    }

    /**
     * Returns config.notificationHandler, the app's handler for showing a triggered strategy's
     * notification.
     */
    public ModuleConfig.NotificationHandler getStrategyHandler() {
        return config.notificationHandler;
    }

    /** What the tracking SDK is told about this app. */
    public Map<String, String> buildTrackInfo() {
        // Builds a fresh map on each call, so callers may change it. A value is null where the
        // config field was never set. The channel comes from AppUtils, not from the config.
        Map<String, String> info = new HashMap<String, String>();
        info.put("appKey", config.appKey);
        info.put("statsServer", config.statsServerUrl);
        info.put("statsAppId", config.statsAppId);
        info.put("productName", config.productName);
        info.put("channel", AppUtils.getChannelId(context));
        return info;
    }

    /**
     * Fills StrategyManager: the config source's strategies, then the module's own ones (RV
     * arbiter, popup, AT, exit dialog, lock screens, charging notice).
     */
    public void startServices() {
        // Strategies from the config source are added first, then the built-in ones in the fixed
        // order below.
        StrategyManager manager = StrategyManager.getInstance(context);
        ConfigSource source = StrategyRegistry.getInstance().configs;
        // With no config source in the registry, only the built-in strategies are added.
        if (source != null) {
            manager.addAll(source.getAll());
        }
        manager.add(new RvStrategy(context));
        manager.add(new PopupNotifyStrategy(context));
        manager.add(new AtStrategy(context));
        manager.add(new ChargingExitDialogStrategy(context));
        manager.add(new ChargeLockScreenStrategy(context));
        manager.add(new GlobalLockScreenStrategy(context));
        manager.add(new ChargingNotifyStrategy(context));
    }

    /**
     * Registers the receiver of the broadcasts the strategies react to (screen on/off, unlock,
     * power connected); each one goes to ActionListener, which starts StrategyService.
     */
    public void registerAlarms() {
        // SCREEN_ON and SCREEN_OFF reach only receivers registered at runtime, not ones declared
        // in the manifest, so the filter is built in code here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        // Each call registers a new receiver, so call this once per process. Registering on the
        // application context keeps the receiver for the life of the process.
        context.registerReceiver(new StrategyActionReceiver(), filter);
    }
}
