/*
 * A broadcast receiver whose onReceive does nothing. Its effect comes from Android starting this
 * app's process to deliver the broadcast, and from package-manager queries being able to find it.
 */
package com.fw.basemodules.wuu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver of the "com.wuu.ae" wake-up (from this app's BroadcastTask or from another app that
 * carries the module). The wake-up is the delivery itself: it starts this app's process, whose
 * start runs the module. Being declared also lets the other apps find this one.
 */
public final class AEReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
