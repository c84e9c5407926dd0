/*
 * Helpers for the popup ad flow: posting an ad notification, sending a user-action analytics
 * event, and measuring minutes since the last popup show. showNotification picks one of three
 * texts at random and posts a custom-view notification under id 124. Tapping it broadcasts to
 * NotifyBroadcastReceiver with the URL wrapped in an AdBean.
 */
package com.fw.basemodules.ad.popup;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.a.ah;
import android.widget.RemoteViews;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.Callbacks;
import com.fw.basemodules.R;
import com.fw.basemodules.utils.PrefsStore;
import com.fw.basemodules.wp.fn.NotifyBroadcastReceiver;

import java.util.Random;

public final class FnNotifier {

    static boolean showNotification(Context context, String url) {
        // Returns false only for a null context, and true once notify has been called.
        if (context == null) {
            return false;
        }
        int res = R.string.notification_ad_text1;
        // nextInt(3) yields 0, 1 or 2, and each picks one text. The initial value covers the
        // switch having no default.
        int r = new Random().nextInt(3);
        switch (r) {
            case 0:
                res = R.string.notification_ad_text1;
                break;
            case 1:
                res = R.string.notification_ad_text2;
                break;
            case 2:
                res = R.string.notification_ad_text3;
                break;
        }
        RemoteViews expandContent = new RemoteViews(
                context.getPackageName(), R.layout.layout_popup_notify2);
        expandContent.setTextViewText(R.id.notify_content, context.getText(res));
        ah.a_2 builder = new ah.a_2(context)
                .a(R.drawable.ic_float_notify_small);
        Intent intent = new Intent(context, NotifyBroadcastReceiver.class);
        intent.setAction("com.fw.wp.action.notification_click");
        intent.putExtra("ad_data", AdBean.fromUrl(url));
        // Same id 124 that notify uses below, so each new call replaces the earlier notification.
        intent.putExtra("notification_id", 124);
        // FLAG_CANCEL_CURRENT drops any earlier broadcast PendingIntent with request code 0, so
        // the extras carry the newest URL.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context,
                0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.a(true);
        builder.d = contentIntent;
        Notification n = builder.b();
        n.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Replaces the builder's default content view with the custom layout.
        n.contentView = expandContent;
        // bigContentView and priority exist only from Jelly Bean on. Older devices show just the
        // collapsed custom view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            n.bigContentView = expandContent; // 显示完整样式
            n.priority = Notification.PRIORITY_MAX;
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(124, n);
        return true;
    }

    public static void reportUserAction(Context context, String category, String action) {
        Callbacks.EventReporter reporter = AppConfigHolder.getInstance(context).config.analytics;
        // Logs only when the host configured an analytics reporter.
        if (reporter != null)
            reporter.logEvent("user_action_1", category, action);
    }

    public static long getMinutesSinceLastShow(Context context) {
        // Integer division floors, so 125000 ms elapsed gives 2 minutes. With no stored time the
        // base is 0, so the result counts minutes since the epoch.
        return (System.currentTimeMillis() -
                PrefsStore.get(context).getLong("last_fnav_show_time", 0)) / 60000;
    }
}
