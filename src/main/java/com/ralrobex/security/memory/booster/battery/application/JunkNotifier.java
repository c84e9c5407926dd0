/*
 * Decides, each time showNotification is called with a strategy, whether to post a cleanup
 * notification and which one. For a CleanStrategy it checks the user setting, the strategy
 * interval since the last clean and a same-day cool-down on notification 119. It then gathers
 * candidate styles from daily junk, app cache and low storage checks, picks one at random, builds
 * it and posts it as id 119. For a KillProcessStrategy it hands off to
 * CleanApplication.delayStrategyReset and ProcessNotifier, and may post a low-battery notice as id
 * 121. The outcome goes back to the strategy through recordDisplay or by resetting showCount to 0,
 * while timestamps in the "CleanMyAndroid" preferences and BoostNotification's show times and
 * showing flags form the state shared with the rest of the app.
 */
package com.ralrobex.security.memory.booster.battery.application;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.BoostActivity;
import com.ralrobex.security.memory.booster.battery.activity.CleanActivity;
import com.ralrobex.security.memory.booster.battery.d.DeviceInfoUtils;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.notification.BoostNotification;
import com.ralrobex.security.memory.booster.battery.notification.CacheNotificationHelper;
import com.ralrobex.security.memory.booster.battery.notification.ProcessNotifier;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.strategy.CleanStrategy;
import com.fw.basemodules.strategy.KillProcessStrategy;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class JunkNotifier implements ModuleConfig.NotificationHandler {

    /**
     * Supplies the context and the delayStrategyReset retry used by the kill-process branch.
     */
    final CleanApplication application;

    JunkNotifier(CleanApplication application) {
        this.application = application;
    }

    @Override
    public final void showNotification(final Strategy strategy) {

        Context context = application.getApplicationContext();
        
        // Both settings default to true, so a user who never touched them counts as enabled. Both
        // are read up front, although each branch uses only one.
        boolean memoryCleanEnable = PrefsStore.getInstance(context).getBoolean("MEMORY_MESSAGE_SETTING", true);
        boolean processKillEnable = PrefsStore.getInstance(context).getBoolean("PROCESS_MESSAGE_SETTING", true);
        
        // if showing clean strategy, also check the memory clean setting
        if (strategy instanceof CleanStrategy && memoryCleanEnable) {
            
            // Compares the time since "clean_complete_last_time" with the strategy interval. For
            // example, with a 6 h interval and a clean 2 h ago, 2 h < 6 h gives false, and nothing
            // is shown.
            boolean intervalPassed = context == null || strategy == null || (System
                    .currentTimeMillis() - context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE)
                    .getLong("clean_complete_last_time", 0) >= strategy.getIntervalMillis());
            
            // Every "not now" outcome in this method reports back the same way, by zeroing
            // showCount instead of calling recordDisplay.
            if (!intervalPassed) {

                // do not perform clean if the helper interval is not met
                strategy.showCount = 0;

            } else {

                // do not perform the clean if the 119 is during cool-down
                boolean coolingDown = BoostNotification.isShowing(context, 119)
                        && MemoryUtils.isSameDay(BoostNotification.getShowTime(context, 119),
                                System.currentTimeMillis());

                // Blocks only when 119 is still flagged as showing and it was posted on the
                // current day. A 119 still showing from yesterday does not block.
                if (coolingDown) {

                    strategy.showCount = 0;// clean the showing count

                } else {
                    // success decides at the end between strategy.recordDisplay and a showCount
                    // reset. Only a notification that was actually posted sets it.
                    boolean success = false;
                    // Each source adds two styles, so a single source gives its two variants equal
                    // odds, and more sources dilute each one.
                    List<Integer> notificationStyles = new ArrayList<Integer>();

                    // check how much time between today and last showing time
                    long lastShowJunkNotificationTime = context
                            .getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE)
                            .getLong("last_time_of_showing_junk_notification", 0);
                    // Junk styles are allowed at most once per calendar day, judged by
                    // MemoryUtils.isSameDay against the stored junk show time.
                    boolean isJunkNotificationEnable = !MemoryUtils.isSameDay(
                            System.currentTimeMillis(), lastShowJunkNotificationTime);

                    if (isJunkNotificationEnable) {
                        notificationStyles.add(11);
                        notificationStyles.add(12);
                        notificationStyles.add(21);
                        notificationStyles.add(22);
                    }
                    
                    // Cache styles depend only on hasAppCache; this method applies no daily limit
                    // to them.
                    if (CacheNotificationHelper.hasAppCache(context)) {
                        notificationStyles.add(41);
                        notificationStyles.add(42);
                    }
                    
                    // The ratio is element 1 divided by element 0, and a zero element 0 skips the
                    // check so there is no division by zero. For example, {64 GB, 56 GB} gives
                    // 0.875, which is at least 0.85.
                    long[] usedAndTotalStorage = MemoryUtils.getStorageSizes();
                    boolean isStorageSpaceLow = false;

                    if (usedAndTotalStorage[0] != 0) {
                        double usedPercentage = ((double) usedAndTotalStorage[1])
                                / ((double) usedAndTotalStorage[0]);
                        
                        if (usedPercentage >= 0.85) {
                            
                            SharedPreferences sp = context.getSharedPreferences(
                                    "CleanMyAndroid", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            // The value is stored truncated, so 0.875 becomes 87. commit() writes
                            // synchronously, so styles 51/52 below read the new value in this same
                            // call.
                            editor.putInt("scanned_used_storage_percent",
                                    (int) (usedPercentage * 100));
                            editor.commit();
                            
                            long lastShowLowStorageNotificationTime = sp.getLong(
                                    "last_time_of_showing_low_storage_notification", 0);
                            // Low storage styles are added at most once per calendar day, after
                            // the threshold is met.
                            isStorageSpaceLow = !MemoryUtils.isSameDay(
                                    System.currentTimeMillis(),
                                    lastShowLowStorageNotificationTime);
                        }
                    }

                    if (isStorageSpaceLow) {
                        notificationStyles.add(51);
                        notificationStyles.add(52);
                    }

                    // choose a notification style and build it
                    if (!notificationStyles.isEmpty()) {
                        Notification notification = null;
                        // needNotify starts true, and each failing case clears it, so the shared
                        // posting block below is skipped.
                        boolean needNotify = true;

                        // Picks uniformly from the list. With [11, 12, 21, 22, 41, 42], each style
                        // has a 1-in-6 chance.
                        int style = (int) notificationStyles.get(new Random()
                                .nextInt(notificationStyles.size()));
                        long mJunkSize;
                        Random r = new Random();
                        long memoryTotal = MemoryUtils.getTotalMemory(context);
                        // For total memory between 10 MiB and 20 GiB (both limits excluded), the
                        // shown size is random in [half, total). For example, 4 GiB gives 2 to 4
                        // GiB. Otherwise it is 200 to 499 MiB, and 499 * 1048576 = 523239424 still
                        // fits the int product.
                        if (memoryTotal > 10L * 1024 * 1024
                                && memoryTotal < 20L * 1024 * 1024 * 1024) {
                            long halfMemory = memoryTotal / 2;
                            mJunkSize = (long) (r.nextFloat() * halfMemory) + halfMemory;
                        } else {
                            mJunkSize = (r.nextInt(300) + 200) * 1024 * 1024;
                        }

                        // nextInt(400) gives 0 to 399, so after adding 100 the displayed count is
                        // 100 to 499.
                        int mUselessProcessCount = new Random().nextInt(400);
                        mUselessProcessCount += 100;

                        RemoteViews rvNotification = null;
                        // Holds the preference key that records when this style family was last
                        // shown. It stays null when a case posts nothing.
                        String theTimeSaveForThisNotification = null;

                        switch (style) {

                            case 11:
                            case 12:

                                // Style 11 uses the two-line layout with a formatted junk size in
                                // the title. Style 12 uses the title-only layout with the merged
                                // line.
                                if (style == 11) {
                                    rvNotification = new RemoteViews(context.getPackageName(),
                                            R.layout.notify_layout_normal);
                                    rvNotification.setTextViewText(R.id.title, Html.fromHtml(
                                            context.getString(R.string.clean_notification_title_1,
                                                    MemoryUtils.formatSize(mJunkSize))));
                                    rvNotification.setTextViewText(R.id.msg,
                                            context.getString(R.string.clean_notification_msg_1));
                                } else {
                                    rvNotification = new RemoteViews(context.getPackageName(),
                                            R.layout.notify_layout_only_title);

                                    // 合并两行文案
                                    String line = context
                                            .getString(
                                                    R.string.clean_notification_title_6,
                                                    MemoryUtils
                                                            .formatSize(mJunkSize))
                                            + " "
                                            + context
                                                    .getString(R.string.clean_notification_msg_6);
                                    rvNotification.setTextViewText(R.id.title,
                                            Html.fromHtml(line));
                                }

                                rvNotification.setImageViewResource(R.id.icon_big,
                                        R.drawable.ic_notify_clean_1);
                                rvNotification.setTextViewText(R.id.button,
                                        context.getString(R.string.clean));
                                // Writing this key makes the isSameDay check above exclude junk
                                // styles for the rest of the day.
                                theTimeSaveForThisNotification = "last_time_of_showing_junk_notification";

                                break;

                            case 21:
                            case 22:

                                // Both 21 and 22 use the normal layout. 21 puts the process count
                                // in the title, and 22 puts it in the message.
                                rvNotification = new RemoteViews(context.getPackageName(),
                                        R.layout.notify_layout_normal);

                                if (style == 21) {
                                    rvNotification.setTextViewText(R.id.title,
                                            Html.fromHtml(context.getString(
                                                    R.string.clean_notification_title_2,
                                                    mUselessProcessCount)));
                                    rvNotification.setTextViewText(R.id.msg,
                                            context.getString(R.string.clean_notification_msg_2));
                                } else {
                                    rvNotification.setTextViewText(R.id.title,
                                            context.getString(R.string.clean_notification_title_7));
                                    rvNotification.setTextViewText(R.id.msg, Html.fromHtml(
                                            context.getString(R.string.clean_notification_msg_7,
                                                    mUselessProcessCount)));
                                }

                                rvNotification.setImageViewResource(R.id.icon_big,
                                        R.drawable.ic_notify_clean_2);
                                rvNotification.setTextViewText(R.id.button,
                                        context.getString(R.string.clean));
                                theTimeSaveForThisNotification = "last_time_of_showing_junk_notification";

                                break;

                            case 30:
                                
                                String galleryPackageName = CacheNotificationHelper.findPackage(context, "gallery");
                                if (galleryPackageName == null) {
                                    galleryPackageName = CacheNotificationHelper.findPackage(context,
                                            "com.google.android.apps.photos");
                                }

                                Drawable drawable = MemoryUtils.getAppIcon(context, galleryPackageName);
                                if (drawable == null) {
                                    needNotify = false;
                                    break;
                                }

                                Bitmap bitmap = MemoryUtils.drawableToBitmap(drawable);
                                if (bitmap == null) {
                                    needNotify = false;
                                    break;
                                }

                                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                        context);
                                mBuilder.setSmallIcon(R.drawable.ic_notification_small);
                                mBuilder.setContentTitle(context
                                        .getString(R.string.notification_title_thumbnail));
                                mBuilder.setContentText(context.getString(R.string.notification_text_thumbnail));
                                mBuilder.setLargeIcon(bitmap);
                                mBuilder.setAutoCancel(true);

                                Intent intent = new Intent(context, CleanActivity.class);
                                intent.putExtra("target", "clean");
                                intent.putExtra("from_notification", "119_" + style);
                                PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                mBuilder.setContentIntent(pi);

                                mBuilder.setDeleteIntent(BoostNotification.buildDeleteIntent(context, 119));
                                notification = mBuilder.build();
                                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                                if (android.os.Build.VERSION.SDK_INT >= 16) {
                                    notification.priority = Notification.PRIORITY_MAX;
                                }

                                NotificationManager mNotificationManager = (NotificationManager) context
                                        .getSystemService(Context.NOTIFICATION_SERVICE);
                                mNotificationManager.notify(119, notification);

                                EventLogger.logNotificationShow(context, "clean_notice", "119_" + style);

                                MemoryUtils.saveCurrentTime(context,
                                        "last_time_of_showing_thumbnail_notification");
                                BoostNotification.saveShowTime(context, 119);
                                BoostNotification.setShowing(context, 119, true);

                                success = true;
                                break;

                            case 41:
                            case 42:

                                // show the cache notification for one app
                                if (context == null) {
                                    // Each lookup failure clears needNotify and rvNotification, so
                                    // the posting block is skipped and success stays false, which
                                    // resets showCount.
                                    needNotify = false;
                                    rvNotification = null;
                                    break;
                                }
                                
                                // The layout is created before the lookups. Style 42 later swaps
                                // in the title-only layout.
                                rvNotification = new RemoteViews(context.getPackageName(),
                                        R.layout.notify_layout_normal);
                                
                                // The helper picks the package to name in the notification. Its
                                // label and icon must both resolve, or nothing is shown.
                                String appCachePackageName = CacheNotificationHelper
                                        .getTopCachePackage(context);
                                if (appCachePackageName == null) {
                                    needNotify = false;
                                    rvNotification = null;
                                    break;
                                }
                                
                                String appName = MemoryUtils.getAppLabel(context,
                                        appCachePackageName);
                                if (appName == null) {
                                    needNotify = false;
                                    rvNotification = null;
                                    break;
                                }
                                
                                drawable = MemoryUtils.getAppIcon(context, appCachePackageName);
                                if (drawable == null) {
                                    needNotify = false;
                                    rvNotification = null;
                                    break;
                                }
                                
                                bitmap = MemoryUtils.drawableToBitmap(drawable);
                                if (bitmap == null) {
                                    needNotify = false;
                                    rvNotification = null;
                                    break;
                                }
                                
                                if (style == 41) {
                                    rvNotification.setTextViewText(R.id.title, Html.fromHtml(
                                            context.getString(R.string.notification_title_app_cache, appName)));
                                    rvNotification.setTextViewText(R.id.msg,
                                            context.getString(R.string.notification_text_clean_junk));
                                } else {
                                    // This replaces the normal layout created above, so the icon
                                    // and button calls below act on the title-only layout.
                                    rvNotification = new RemoteViews(context.getPackageName(),
                                            R.layout.notify_layout_only_title);

                                    // 合并两行文案
                                    String line = context
                                            .getString(R.string.clean_notification_title_8, appName)
                                            + " "
                                            + context
                                                    .getString(R.string.clean_notification_msg_8);
                                    rvNotification.setTextViewText(R.id.title, Html.fromHtml(line));
                                }
                                
                                // The app's own icon bitmap is used here instead of a drawable
                                // resource, so each notification shows the named app.
                                rvNotification.setImageViewBitmap(R.id.icon_big, bitmap);
                                rvNotification.setTextViewText(R.id.button,
                                        context.getString(R.string.clean));
                                // The app cache timestamp is saved under its own key, separate
                                // from the junk and storage keys.
                                theTimeSaveForThisNotification = "last_time_of_showing_app_cache_notification";
                                
                                break;

                            case 51:
                            case 52:

                                // Reads the percent stored earlier in this call, with 0 as the
                                // default. Style 51 shows the used percent and 52 shows the free
                                // share, for example 87 and 100 - 87 = 13.
                                int percentOfUsedStorageSpace = context
                                        .getSharedPreferences("CleanMyAndroid",
                                                Context.MODE_PRIVATE).getInt(
                                                "scanned_used_storage_percent", 0);

                                rvNotification = new RemoteViews(context.getPackageName(),
                                        R.layout.notify_layout_normal);

                                if (style == 51) {
                                    rvNotification.setTextViewText(R.id.title, Html.fromHtml(
                                            context.getString(R.string.clean_notification_title_5,
                                                    percentOfUsedStorageSpace)));
                                    rvNotification.setTextViewText(R.id.msg,
                                            context.getString(R.string.clean_notification_msg_5));
                                } else {
                                    rvNotification.setTextViewText(R.id.title, Html.fromHtml(
                                            context.getString(R.string.clean_notification_title_9,
                                                    100 - percentOfUsedStorageSpace)));
                                    rvNotification.setTextViewText(R.id.msg,
                                            context.getString(R.string.clean_notification_msg_9));
                                }

                                rvNotification.setImageViewResource(R.id.icon_big,
                                        R.drawable.ic_notify_clean_3);
                                rvNotification.setTextViewText(R.id.button,
                                        context.getString(R.string.clean));
                                theTimeSaveForThisNotification = "last_time_of_showing_low_storage_notification";

                                break;

                            default:
                                // Any style without a case posts nothing, and showCount is then
                                // reset.
                                needNotify = false;
                                break;
                        }

                        // Both checks are needed, because failing cases may set either one.
                        if (needNotify && rvNotification != null) {

                            // The timestamp is saved before posting, and a null key is skipped.
                            if (!TextUtils.isEmpty(theTimeSaveForThisNotification)) {
                                MemoryUtils.saveCurrentTime(context,
                                        theTimeSaveForThisNotification);
                            }

                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                                    context);
                            mBuilder.setSmallIcon(R.drawable.ic_notification_small);
                            mBuilder.setAutoCancel(true);

                            Intent intent = new Intent(context, CleanActivity.class);
                            intent.putExtra("target", "clean");
                            intent.putExtra("from_notification", "119_" + style);
                            // Only the junk and process styles send their random size and count,
                            // the same values shown in the text, so CleanActivity can reuse them.
                            if (style == 11 || style == 12 || style == 21 || style == 22) {
                                intent.putExtra("junk_size", mJunkSize);
                                intent.putExtra("useless_count", mUselessProcessCount);
                            }
                            // Every 119 notification uses request code 0 with FLAG_UPDATE_CURRENT,
                            // so they share one PendingIntent, and the newest extras replace older
                            // ones.
                            PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            mBuilder.setContentIntent(pi);

                            // Dismissing the notification fires BoostNotification's delete intent
                            // for id 119.
                            mBuilder.setDeleteIntent(BoostNotification.buildDeleteIntent(context, 119));

                            notification = mBuilder.build();

                            notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                            // Notification.priority exists from API 16, so older devices keep the
                            // default.
                            if (android.os.Build.VERSION.SDK_INT >= 16) {
                                notification.priority = Notification.PRIORITY_MAX;
                            }

                            // The custom RemoteViews replaces the standard content layout built by
                            // the builder.
                            notification.contentView = rvNotification;
                            NotificationManager mNotificationManager = (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            // The fixed id 119 means a new post replaces any earlier 119 instead
                            // of stacking.
                            mNotificationManager.notify(119, notification);

                            EventLogger.logNotificationShow(context, "clean_notice", "119_" + style);

                            // The show time and showing flag feed the same-day cool-down check at
                            // the top of the next call.
                            BoostNotification.saveShowTime(context, 119);
                            BoostNotification.setShowing(context, 119, true);

                            success = true;
                        }
                    }

                    // Only a posted notification counts toward the strategy. Every other path
                    // sends showCount back to 0.
                    if (success) {
                        strategy.recordDisplay();

                    } else {
                        // clean the showing count
                        strategy.showCount = 0;
                    }
                }
            }
            
            // if showing kill process strategy, also check the process kill setting
            
        } else if (strategy instanceof KillProcessStrategy && processKillEnable) {

            // skip the boost retry if the 119 notification was shown in the last two minutes
            SharedPreferences sp = context.getSharedPreferences(
                    "CleanMyAndroid", Context.MODE_PRIVATE);
            // A missing value reads as -1, which makes the elapsed time the full epoch span, so
            // the check below is false.
            long showNotificationTime = sp.getLong("show_notification_time_119",
                    -1);
            // Compares whole seconds since the last 119 post with 120. For example, a post 90 s
            // ago gives 90 < 120 and skips the retry block, while 150 s ago runs it.
            boolean isShowMessage = (System.currentTimeMillis()
                    - showNotificationTime) / 1000 < 120;

            if (!isShowMessage) {

                // do not perform the kill process if the helper interval is not met
                boolean boostIntervalPassed = context == null || strategy == null || (System
                        .currentTimeMillis() - MemoryUtils.getLastBoostTime(context) >= strategy
                        .getIntervalMillis());
                // Passes 3, so delayStrategyReset posts an AdRetryTask after two minutes instead
                // of resetting showCount.
                if (boostIntervalPassed) {
                    application.delayStrategyReset(context, strategy, 3);
                } else {
                    strategy.showCount = 0;
                }
            }

            // This check runs even when the retry block above was skipped, and it uses the last
            // process-notification time instead of the last boost time.
            boolean processIntervalPassed = context == null || strategy == null || (System
                    .currentTimeMillis() - MemoryUtils.getLastProcessNotifyTime(context) >= strategy
                    .getIntervalMillis());
            if (processIntervalPassed) {
                // ProcessNotifier receives the same strategy with a count of 3.
                ProcessNotifier.show(context, strategy, 3);
            } else {
                strategy.showCount = 0;
            }

            float batteryLevel = DeviceInfoUtils.getBatteryLevel(context);
            // The notice is skipped if 121 is still showing, the device is charging, the level is
            // above 20, or 121 was already posted today. At 15% on battery with yesterday's show
            // time, it is posted.
            boolean skipBatteryNotice = BoostNotification.isShowing(context, 121)
                    || CommonUtils.isCharging(context) || batteryLevel > 20
                    || MemoryUtils.isSameDay(BoostNotification.getShowTime(context, 121),
                            System.currentTimeMillis());
            if (!skipBatteryNotice) {

                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
                mBuilder.setSmallIcon(R.drawable.ic_notification_small_battery);
                mBuilder.setAutoCancel(true);

                Intent intent = new Intent(context, BoostActivity.class);
                intent.putExtra("from_notification", "121");
                intent.putExtra("ignore_time", true);

                PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                mBuilder.setContentIntent(pi);

                mBuilder.setDeleteIntent(BoostNotification.buildDeleteIntent(context, 121));

                Notification notification = mBuilder.build();

                notification.flags |= Notification.FLAG_SHOW_LIGHTS;

                RemoteViews contentView = new RemoteViews(context.getPackageName(),
                        R.layout.notify_layout_overheat);
                // The title view is blanked and pre_title carries the heading. The layout's
                // temperature view shows the battery level, truncated, so 15.7 becomes "15%".
                contentView.setTextViewText(R.id.title, "");
                contentView.setTextViewText(R.id.pre_title,
                        context.getString(R.string.extend_battery_notification_title));
                contentView.setTextViewText(R.id.temperature, (int) batteryLevel + "%");
                contentView.setTextViewText(R.id.msg,
                        context.getString(R.string.extend_battery_notification_msg));

                contentView.setImageViewResource(R.id.icon_big,
                        R.drawable.ic_notify_battery_1);
                contentView.setTextViewText(R.id.button,
                        context.getString(R.string.extend));

                notification.contentView = contentView;

                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    notification.priority = Notification.PRIORITY_MAX;
                }

                NotificationManager mNotificationManager = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // Uses the separate id 121, so the battery notice never replaces a 119
                // notification.
                mNotificationManager.notify(121, notification);

                // The show time and flag make the next calls skip 121 while it is showing or for
                // the rest of the day.
                BoostNotification.saveShowTime(context, 121);
                BoostNotification.setShowing(context, 121, true);
            }
            
        } else {
            // clean the showing count
            strategy.showCount = 0;
        }
    }
}
