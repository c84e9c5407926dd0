/*
 * Forwards every broadcast it gets, by its action string alone, to a new ActionListener built on
 * the application context; the intent's extras are not passed on.
 */
package com.fw.basemodules.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fw.basemodules.ad.strategy.ActionListener;

/**
 * Registered at run time by AppConfigHolder.registerAlarms: hands each broadcast action to the
 * strategy engine's ActionListener.
 */
public final class StrategyActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new ActionListener(context.getApplicationContext()).onAction(intent.getAction());
    }
}
