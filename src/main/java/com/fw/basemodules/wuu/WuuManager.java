/*
 * Keeps one process-wide instance that holds the application context. On each trigger it asks the
 * package manager which receivers handle the "com.wuu.ae" action. It then sends each other package
 * one explicit broadcast carrying the source id and the trigger code. Its own package and repeated
 * packages are skipped, so every other app gets at most one broadcast per call.
 */
package com.fw.basemodules.wuu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fw.basemodules.utils.CommonUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The "wuu" wake-up: tells the other installed apps that carry the module (those with a
 * "com.wuu.ae" receiver) that this app was triggered, with extra "sdu" = sourceId_trigger.
 */
public final class WuuManager {
    private static WuuManager instance;

    public final Context context;

    private WuuManager(Context context) {
        // The application context lives as long as the process, so the singleton never keeps an
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized WuuManager getInstance(Context context) {
        if (instance == null) {
            instance = new WuuManager(context);
        }
        return instance;
    }

    /** Sends the wake-up to each other package once; trigger says what caused it (2 = unlock). */
    public void trigger(int trigger) {
        List<ResolveInfo> receivers = context.getPackageManager()
                .queryBroadcastReceivers(new Intent("com.wuu.ae"), 0);
        Set<String> sent = new HashSet<String>();
        for (ResolveInfo info : receivers) {
            String pkg = info.activityInfo.packageName;
            // Set.add returns false for a package already sent to, so an app with two matching
            // receivers is reached only through its first.
            if (context.getPackageName().equals(pkg) || !sent.add(pkg)) {
                continue;
            }
            Intent intent = new Intent("com.wuu.ae");
            intent.setClassName(pkg, info.activityInfo.name);
            // For example, trigger 2 gives "<sourceId>_2".
            intent.putExtra("sdu", CommonUtils.getSourceId(context) + "_" + trigger);
            // Android does not deliver broadcasts to an app that has never run or was
            // force-stopped unless this flag is set.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            context.sendBroadcast(intent);
        }
    }
}
