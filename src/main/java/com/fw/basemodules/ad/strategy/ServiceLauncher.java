/*
 * Starts StrategyService with the broadcast action in the "extra_action" extra, which
 * onHandleIntent reads to build its StrategyIntent.
 */
package com.fw.basemodules.ad.strategy;

import android.content.Context;
import android.content.Intent;

/**
 * 广播触发拉起服务
 */
public final class ServiceLauncher {
    private Context context;


    public ServiceLauncher(Context context) {
        this.context = context;
    }

    public final void launch(String action) {
        Intent serviceIntent = new Intent(this.context, StrategyService.class);
        serviceIntent.putExtra("extra_action", action);
        this.context.startService(serviceIntent);
    }
}
