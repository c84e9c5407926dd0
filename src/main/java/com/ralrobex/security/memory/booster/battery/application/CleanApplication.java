/*
 * Boots the whole app once per process: it wires crash reporting, the installed-app scan, the ad
 * and log module configuration with its callbacks, tracking, push alarms and several background
 * services, then subscribes itself to analytics events on the event bus. The ModuleConfig is
 * chained and built first; only the built object gets the listeners, and it is then stored in
 * AppConfigHolder, whose context every later startup step uses. Two flows call back into this
 * class: JunkNotifier uses delayStrategyReset to retry a strategy after two minutes, and
 * refreshIfStale limits the app loading task to once per three days through the "lplt" timestamp.
 * startActivity is overridden so that web and store intents launched through the application are
 * held back or wrapped while the keyguard is up.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import com.ralrobex.security.memory.booster.battery.anim.util.MediaAdObserver;
import com.ralrobex.security.memory.booster.battery.appsmanager.AppIconRequestHandler;
import com.ralrobex.security.memory.booster.battery.notification.BoostNotification;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAggregator;
import com.ralrobex.security.memory.booster.battery.service.SyncService;
import com.facebook.appevents.AppEventsLogger;
import com.fw.apps.AppMonitor;
import com.fw.apps.AppScanTask;
import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.TrackCallback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyPrefs;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.device.DeviceUtils;
import com.fw.basemodules.event.AnalyticsEvent;
import com.fw.basemodules.data.config.ConfigProvider;
import com.fw.basemodules.push.PushAlarmReceiver;
import com.fw.basemodules.service.BaseSyncService;
import com.fw.basemodules.service.LsService;
import com.fw.basemodules.utils.ModeUtils;
import com.fw.basemodules.utils.PackageUtils;
import com.fw.basemodules.utils.PrefsStore;
import com.fw.ls.timely.activity.AniActivity;
import com.fw.ls.timely.settings.TimelySettings;
import com.onemobile.adnetwork.track.TrackManager;
import com.onemobile.adnetwork.track.util.TrackSettings;
import com.onemobile.adnetwork.utils.AppBaseInfo;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class CleanApplication extends Application implements AppBaseInfo {

    /**
     * get a token string
     */
    @Override
    public String getTokenStr() {
        // The token comes from DeviceUtils for this application instance, so every caller of
        // getTokenStr gets the same device-derived value.
        return DeviceUtils.getToken(this);
    }

    /**
     * Assigned first thing in onCreate so static code can reach a context. The local appContext
     * declared later in onCreate shadows this field but holds the same application context.
     */
    static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Picasso's shared instance learns the apps' "pkg://" icon addresses before any screen uses it.
        AppIconRequestHandler.install(this);

        // load the async task class early
        try {
            // Class.forName with one argument also runs the class's static initialisation, here on
            // the main thread. Any Throwable, including a missing class, is swallowed so the rest
            // of onCreate still runs.
            Class.forName("com.fw.basemodules.utils.OmAsyncTask");
        } catch (Throwable t) {

        }

        AppMonitor appMonitor = AppMonitor.getInstance(this);
        // The scan runs on a new cached pool thread, so onCreate does not block while installed
        // apps are gathered.
        Executors.newCachedThreadPool().execute(new AppScanTask(appMonitor));

        io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());

        // The load callback is added to the same AppMonitor singleton that the scan task was
        // given.
        AppMonitor.getInstance(this).listeners.add(new AppsLoadCallback(this));

        Context appContext = getApplicationContext();

        // Clears the showing flags for ids 120 and 119. JunkNotifier's cool-down check reads the
        // 119 flag, so a new process starts without that block.
        BoostNotification.setShowing(appContext, 120, false);
        BoostNotification.setShowing(appContext, 119, false);

        ModuleConfig builder = new ModuleConfig()
                .setBaseUrl("http://sda.host-one.example")
                .setMarketUrl("http://market.host-one.example")
                .setApiUrl("http://api.host-one.example")
                .setAppKey("<APP_KEY>")
                .setAdServer("https://ads.host-two.example", "")
                .initAdConfig()
                .setInitPath("config/init")
                .setCfgPath("cfg/mdtpz")
                .setSecondaryConfigPath("config/tssca")
                .setPushPath("push/message")
                .setExtraConfigPath("config/cmaggpz")
                .setStatsServer("https://sa.host-three.example", "<STATS_APP_ID>");
        // logHost and logPath are set on the builder before initLogConfig runs.
        builder.logHost = "http://market.host-one.example";
        builder.logPath = "log/record";
        ModuleConfig configBuilder = builder.initLogConfig();

        configBuilder.productName = "Clean";

        ModuleConfig config = configBuilder.build();

        // Listeners go on the object returned by build(), not on the builder.
        config.setAdRecordListener(new AdConfigCallback(this));
        config.setNotificationHandler(new JunkNotifier(this));
        config.setLockScreenHandler(new SmartLockNotifier(this));
        config.eventForwarder = new AnalyticsForwarder(this);
        config.setAdRequestListener(new AdRequestListener(this));

        StrategyRegistry.getInstance().configs = new ConfigProvider(this);

        AppConfigHolder holder = AppConfigHolder.getInstance(this);
        // holder.config must be set before the steps below, which all work through holder.context
        // and the holder's own methods.
        holder.config = config;

        // remember the version code and the time of the first launch (the strategies' base delay counts from it)
        PrefsStore prefsStore = PrefsStore.getInstance(holder.context);
        // The key is written inside this same branch, so the block runs once per lifetime of the
        // app's data. Later launches skip it, which keeps the stored install time fixed as the
        // strategies' base.
        if (!prefsStore.prefs.contains("IVC")) {
            int versionCode = PackageUtils.getVersionCode(holder.context);
            prefsStore.prefs.edit().putInt("IVC", versionCode).apply();
            StrategyPrefs.getInstance(holder.context).setInstallTime(System.currentTimeMillis());
        }

        // TrackManager is initialised before TrackSettings receives the holder's track info.
        TrackManager.init(holder.context, new TrackCallback(holder));
        TrackSettings.getInstance(holder.context).update(holder.buildTrackInfo());

        Intent syncIntent = new Intent(holder.context, BaseSyncService.class);
        holder.context.startService(syncIntent);

        new PushAlarmReceiver();
        PushAlarmReceiver.schedule(holder.context);

        try {
            int versionCode = PackageUtils.getVersionCode(holder.context);
            // Passes the version code as a string and the default locale's text form, for example
            // "en_US". Any exception is printed and ignored so the services below still start.
            e.a.a.b_2.a(holder.context, String.valueOf(versionCode), Locale.getDefault().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.startServices();

        // ls
        Intent lsIntent = new Intent(holder.context, LsService.class);
        holder.context.startService(lsIntent);

        holder.registerAlarms();
        TimelySettings.init(this);
        // The enabled flag is set only after TimelySettings.init has run.
        TimelySettings.enabled = true;

        ModeUtils.init();
        // The mode is set to RELEASE right after ModeUtils.init.
        ModeUtils.setMode(ModeUtils.Mode.RELEASE);

        startService(new Intent(this, SyncService.class));

        // The aggregator starts only when the cleaner access check passes; otherwise nothing is
        // started here.
        if (NotificationAccessChecker.isCleanerEnabled(this)) {
            NotificationAggregator.start(this);
        }
        
        MediaAdObserver.init(this);
        
        // Passes no seed list; refreshIfStale itself decides whether the load task runs.
        refreshIfStale(null);

        // Registered last, so onEventMainThread receives events only after everything above is set
        // up.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * The event bus delivers each posted AnalyticsEvent here on the main thread. Events with a
     * null or empty name are dropped; all others are logged to the Facebook AppEventsLogger with
     * value 1.0 and no parameters.
     */
    public void onEventMainThread(AnalyticsEvent event) {
        if (event != null && !TextUtils.isEmpty(event.name)) {
            AppEventsLogger.newLogger(this).logEvent(event.name, 1.0d, null);
        }
    }

    /**
     * Retries after two minutes while retries remain, otherwise resets the show count.
     */
    final void delayStrategyReset(
            Context context, Strategy strategy, int retryCount) {
        // Any positive count posts an AdRetryTask carrying the same count; a count of zero or less
        // resets showCount at once. JunkNotifier passes 3.
        if (retryCount > 0) {
            Runnable r = new AdRetryTask(this, context, strategy, retryCount);
            // new Handler() binds to the calling thread's Looper, so this method must be called
            // from a thread that has one, such as the main thread.
            Handler handler = new Handler();
            // 2 * 60 * 1000 = 120000 ms, well within int range before widening to long.
            long retryInterval = 2 * 60 * 1000; //2min
            handler.postDelayed(r, retryInterval);
        } else {
            strategy.showCount = 0; // clean the showing count
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // type 0 means start as-is, 1 means a web link, and 2 means a store link.
        int type = 0;

        if (intent.getData() != null && intent.getData().getScheme() != null) {
            String scheme = intent.getData().getScheme();
            if ("market".equals(scheme)) {
                type = 2;
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                type = 1;
            }
        }

        // handle the http request to open web browser
        if (type == 1) {

            // if device is locked, register a receiver to start the activity after device is unlocked

            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            // True while the keyguard is showing, so a browser opened now would sit behind the
            // lock screen.
            boolean isLocked = km.inKeyguardRestrictedInputMode();
            if (isLocked) {
                // The receiver keeps the original intent and listens for ACTION_USER_PRESENT,
                // which fires once the user unlocks. The web intent waits until then.
                UserPresentReceiver userPresentReceiver = new UserPresentReceiver(this, intent);
                registerReceiver(userPresentReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));
            } else {
                super.startActivity(intent);
            }

        } else if (type == 2) {

            // open g play here
            boolean openDirectly = intent.getBooleanExtra("EXTRA_OPEN_DIRECTLY", false);

            KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            boolean isLocked = km.inKeyguardRestrictedInputMode();

            if (openDirectly || !isLocked) {

                super.startActivity(intent);

            } else {

                // While the device is locked, the store intent travels as the "target_intent"
                // extra of AniActivity. FLAG_ACTIVITY_NEW_TASK is required because an Application
                // context is not an activity.
                Intent i = new Intent(CleanApplication.this, AniActivity.class);
                i.putExtra("target_intent", intent);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                super.startActivity(i);
            }
        } else {

            // Intents with no data, no scheme or any other scheme pass through unchanged.
            super.startActivity(intent);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after super.attachBaseContext, so classes from secondary dex
        // files are loadable before onCreate.
        android.support.multidex.MultiDex.install(this);
    }

    /**
     * Starts the app loading task when the last one ran more than three days ago.
     */
    final void refreshIfStale(List seedApps) {

        PrefsStore pref = PrefsStore.getInstance(getApplicationContext());
        // A missing "lplt" reads as 0, which makes delta the full epoch time, so the task runs on
        // the first call.
        long lastPreLoadTs = pref.getLong("lplt", 0L);
        long delta = System.currentTimeMillis() - lastPreLoadTs;
      
        // 3*24*60*60*1000 = 259200000 ms still fits in an int. For example, a last run two days
        // ago gives about 172800000, and the task is skipped.
        if (delta > 3 * 24 * 60 * 60 * 1000) {
           
            // This method only reads the timestamp. The seed list is passed through to
            // AppsLoadTask, and each call creates a new cached pool.
            Executors.newCachedThreadPool().execute(new AppsLoadTask(this,seedApps));
        }
    }
}
