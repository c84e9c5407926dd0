/*
 * Stands in for ActivityManager in tests, so memory figures are predictable and a kill request
 * leaves a record instead of acting on anything.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.app.ActivityManager;
import android.os.Debug;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

/** The test device's processes: Robolectric gives every process 0 KB, here a process uses pid KB; and it keeps
 *  every package whose background processes were killed (Robolectric keeps the last one only). */
@Implements(ActivityManager.class)
public class ShadowProcessMemory extends ShadowActivityManager {

    /**
     * Grows by one entry per call, in call order and with duplicates kept, so a test can check
     * which packages were asked for.
     */
    final List<String> killed = new ArrayList<String>();

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            // otherPss counts toward Debug.MemoryInfo.getTotalPss(), so pid 1234 reads as 1234 KB
            // as long as the other parts stay 0.
            infos[i].otherPss = pids[i];
        }
        return infos;
    }

    @Implementation
    @Override
    protected void killBackgroundProcesses(String packageName) {
        killed.add(packageName);
    }
}
