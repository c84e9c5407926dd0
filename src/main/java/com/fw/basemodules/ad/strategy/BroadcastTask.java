/*
 * Runs on StrategyService's handler after an unlock. If the AtStrategy passes
 * StrategyUtils.canTrigger, it sends the "com.wuu.ae" broadcast to this package's AEReceiver
 * through the WuuManager context and logs a matching analytics event. It then calls
 * WuuManager.trigger(2), whether or not the broadcast went out.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.impl.AtStrategy;
import com.fw.basemodules.callback.AnalyticsCallback;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.wuu.WuuManager;

final class BroadcastTask implements Runnable {
    final StrategyService service;

    BroadcastTask(StrategyService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        Context context = this.service.getApplicationContext();
        AtStrategy atStrategy = (AtStrategy) StrategyManager.getInstance(context).getStrategy(AtStrategy.class);

        // canTrigger returns false when no AtStrategy is registered, so a null lookup simply skips
        // the broadcast.
        if (StrategyUtils.canTrigger(context, atStrategy)) {
            WuuManager manager = WuuManager.getInstance(this.service.getApplicationContext());
            String packageName = this.service.getPackageName();
            // Without a context on the WuuManager there is nothing to send the broadcast from or
            // to read the source id from.
            if (manager.context != null) {
                Intent intent = new Intent();
                Context packageContext;
                try {
                    // The context is created for this app's own package name; it is only used to
                    // address the receiver class by name.
                    packageContext = manager.context.createPackageContext(packageName,
                            Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // On failure the stack trace is printed and the broadcast and event are
                    // skipped; execution still reaches the final trigger.
                    packageContext = null;
                }
                if (packageContext != null) {
                    // 向本应用的AEReceiver发送广播
                    intent.setClassName(packageContext, "com.fw.basemodules.wuu.AEReceiver");
                    intent.setAction("com.wuu.ae");
                    // The "_3" suffix tags this source id; the analytics event below carries the
                    // same value.
                    intent.putExtra("sdu", CommonUtils.getSourceId(manager.context) + "_3");
                    intent.putExtra("debug", true);
                    // setFlags replaces any flags already on the intent; this flag lets the
                    // broadcast reach packages in the stopped state.
                    intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    manager.context.sendBroadcast(intent);
                    AppConfigHolder holder = AppConfigHolder.getInstance(manager.context);
                    // The event is logged only when both the app config and its event forwarder
                    // are present.
                    AnalyticsCallback tracker = holder.config != null ? holder.config.eventForwarder : null;
                    if (tracker != null) {
                        tracker.logEvent("wuu", "sd_b", CommonUtils.getSourceId(manager.context) + "_3");
                    }
                }
            }
        }

        // Runs whatever happened above, including when canTrigger fails.
        WuuManager.getInstance(this.service).trigger(2);
    }
}
