/*
 * Posts a custom-layout notification that lists running apps from MemoryUtils, then records the
 * display: an event log entry, the show time and showing flag in BoostNotification, and the
 * strategy's display. With no running app nothing is posted and the strategy's showCount is set to
 * 0. The tap intent carries the first listed package, and the delete intent from BoostNotification
 * lets a swipe clear the showing flag.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.BoostActivity;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.fw.basemodules.ad.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * The boost notice (notification 120) for the kill-process strategy: names up to maxApps running
 * user apps and opens BoostActivity on the first of them ("selected_package").
 */
public final class ProcessNotifier {

    public static void show(Context context, Strategy strategy, int maxApps) {
        // The order of this list decides which app is named first and which one is opened on tap.
        List<String> packages = MemoryUtils.getRunningApps(context, true);
        if (packages.isEmpty()) {
            strategy.showCount = 0;
            return;
        }
        // subList returns a view of the first maxApps entries. For example, seven running apps
        // with maxApps 3 keep the first three, and the title then counts 3.
        if (packages.size() > maxApps) {
            packages = packages.subList(0, maxApps);
        }
        String topPackage = packages.get(0);
        List<String> labels = new ArrayList<String>();
        for (String pkg : packages) {
            labels.add(MemoryUtils.getAppLabel(context, pkg));
        }

        RemoteViews rvNotification = new RemoteViews(context.getPackageName(),
                R.layout.notify_layout_normal);
        rvNotification.setTextViewText(R.id.title, Html.fromHtml(
                context.getString(R.string.boost_notification_title, packages.size())));
        rvNotification.setTextViewText(R.id.msg, TextUtils.join(", ", labels));
        Drawable drawable = MemoryUtils.getAppIcon(context, topPackage);
        // When there is no icon, or it yields no bitmap, the layout falls back to the bundled
        // clean icon.
        Bitmap bitmap = drawable == null ? null : MemoryUtils.drawableToBitmap(drawable);
        if (bitmap != null) {
            rvNotification.setImageViewBitmap(R.id.icon_big, bitmap);
        } else {
            rvNotification.setImageViewResource(R.id.icon_big, R.drawable.ic_notify_clean_2);
        }
        rvNotification.setTextViewText(R.id.button, context.getString(R.string.boost));

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setAutoCancel(true);
        Intent intent = new Intent(context, BoostActivity.class);
        intent.putExtra("from_notification", "120");
        intent.putExtra("selected_package", topPackage);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a newer notice overwrite the pending
        // intent's extras, so a tap always opens the package of the latest post.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        builder.setDeleteIntent(BoostNotification.buildDeleteIntent(context, 120));
        Notification notification = builder.build();
        // Lights and maximum priority (API 16 and up) are set directly on the built Notification.
        // contentView is assigned afterwards, so the custom layout replaces the builder's default
        // one.
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notification.priority = Notification.PRIORITY_MAX;
        }
        notification.contentView = rvNotification;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(120, notification);

        // This bookkeeping only runs after notify, so an empty app list leaves no show time and no
        // showing flag.
        EventLogger.logNotificationShow(context, "boost_notice", "120");
        BoostNotification.saveShowTime(context, 120);
        BoostNotification.setShowing(context, 120, true);
        strategy.recordDisplay();
    }
}
