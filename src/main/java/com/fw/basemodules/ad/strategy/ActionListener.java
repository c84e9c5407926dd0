/*
 * Forwards each received broadcast action, except battery-change updates, to ServiceLauncher, so
 * StrategyService evaluates the ad strategies against it.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;

import com.fw.basemodules.Callbacks;

/**
 * 广播action拦截器.
 */
public final class ActionListener implements Callbacks.ActionHandler {
    private Context context;


    public ActionListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onAction(String action) {
        // Battery-change broadcasts are dropped here, so no strategy is ever evaluated for them.
        if ("android.intent.action.BATTERY_CHANGED".equals(action)) {
            return;
        }

        new ServiceLauncher(this.context.getApplicationContext()).launch(action);
    }
}
