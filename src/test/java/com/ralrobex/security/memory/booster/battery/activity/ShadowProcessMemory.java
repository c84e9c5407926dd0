package com.ralrobex.security.memory.booster.battery.activity;

import android.app.ActivityManager;
import android.os.Debug;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** The test device's process memory: Robolectric gives every process 0 KB; here a process uses pid KB. */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].otherPss = pids[i];
        }
        return infos;
    }
}
