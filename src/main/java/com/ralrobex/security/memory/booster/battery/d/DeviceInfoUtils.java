/*
 * Gathers the values the device info screen shows. Each method reads one source on its own: the
 * WindowManager display, the camera2 service, StatFs, the /proc and /sys text files, or the sticky
 * battery broadcast. Results come back as text, numbers, a map or a DeviceInfoGroup. Most read
 * failures are swallowed and turn into zeros, "N/A", null or an empty map. getCpuInfo builds on
 * readFile and toMhz, and getStorageInfo fills its group through addStorage.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.WindowManager;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.bean.DeviceInfoGroup;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/** Reads what the device info screen shows, from the platform and the files the screen names. */
public final class DeviceInfoUtils {

    /** The display's full size in pixels, for example "1080 x 1920". */
    public static String getScreenResolution(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics (API 17 and later) gives the whole display including the system bars;
        // getMetrics may leave the bars out.
        if (Build.VERSION.SDK_INT >= 17) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            windowManager.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels + " x " + metrics.heightPixels;
    }

    /**
     * The megapixels of the back camera [0] and the front camera [1], from the camera sensors'
     * pixel arrays (API 21 and later; 0 for a camera the device lacks or cannot tell).
     */
    public static int[] getCameraMegaPixels(Context context) {
        int[] megaPixels = new int[2];
        // camera2 exists only from API 21; older devices get {0, 0}.
        if (Build.VERSION.SDK_INT < 21) {
            return megaPixels;
        }
        // Any exception ends the loop and keeps whatever was filled in so far.
        try {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            for (String id : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(id);
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                Size size = characteristics.get(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE);
                if (facing == null || size == null) {
                    continue;
                }
                // Any facing other than front, back or external, counts as index 0.
                int index = facing == CameraCharacteristics.LENS_FACING_FRONT ? 1 : 0;
                // The pixels are multiplied as a float, for example 4032 x 3024 = 12192768, which
                // gives 12.19 and rounds to 12.
                int mp = Math.round(size.getWidth() * (float) size.getHeight() / 1000000f);
                // Several cameras on one side keep the largest value, for example 12 and 8 give
                // 12.
                megaPixels[index] = Math.max(megaPixels[index], mp);
            }
        } catch (Exception e) {
        }
        return megaPixels;
    }

    /** The STORAGE group: total and available space of the internal storage and, if mounted, the external one. */
    public static DeviceInfoGroup getStorageInfo(Context context) {
        DeviceInfoGroup group = new DeviceInfoGroup();
        group.key = "STORAGE";
        group.title = context.getString(R.string.storage);
        addStorage(context, group, Environment.getDataDirectory().getPath(), R.string.internal_storage);
        // The external entries are added only when mounted, so the group has two or four entries.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            addStorage(context, group, Environment.getExternalStorageDirectory().getPath(), R.string.external_storage);
        }
        return group;
    }

    private static void addStorage(Context context, DeviceInfoGroup group, String path, int nameRes) {
        StatFs statFs = new StatFs(path);
        // blockSize is a long, so the products below are computed in long; for example 4096-byte
        // blocks x 15000000 blocks = 61440000000 bytes, beyond the int range.
        long blockSize = statFs.getBlockSize();
        DeviceInfoGroup.InfoEntry total = new DeviceInfoGroup.InfoEntry();
        total.name = context.getString(nameRes) + " " + context.getString(R.string.storage_total);
        total.value = Formatter.formatFileSize(context, blockSize * statFs.getBlockCount());
        group.entries.add(total);
        DeviceInfoGroup.InfoEntry available = new DeviceInfoGroup.InfoEntry();
        available.name = context.getString(nameRes) + " " + context.getString(R.string.storage_available);
        // getAvailableBlocks counts the blocks free to apps, which can be fewer than the blocks
        // that are simply free.
        available.value = Formatter.formatFileSize(context, blockSize * statFs.getAvailableBlocks());
        group.entries.add(available);
    }

    /**
     * From /proc/cpuinfo: "Hardware" and "processor" (the last processor's index); from cpu0's
     * cpufreq: "min_freq" and "max_freq" (for example "300 MHz"). Empty when no processor is listed.
     */
    public static Map<String, String> getCpuInfo(Context context) {
        Map<String, String> cpuInfo = new HashMap<String, String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines without a colon, such as the blank separators, are skipped.
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                // The name is trimmed because the file pads it before the colon, as in
                // "processor\t: 3".
                String name = line.substring(0, colon).trim();
                if (name.equals("Hardware") || name.equals("processor")) {
                    cpuInfo.put(name, line.substring(colon + 1).trim());
                }
            }
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
        // Without the processor count there is no CPU group to show.
        if (!cpuInfo.containsKey("processor")) {
            // A fresh empty map is returned, so a Hardware value found without processor lines is
            // dropped too.
            return new HashMap<String, String>();
        }
        // Only cpu0's limits are read; the files hold kHz.
        cpuInfo.put("min_freq", toMhz(readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq")));
        cpuInfo.put("max_freq", toMhz(readFile("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq")));
        return cpuInfo;
    }

    /** A cpufreq value in kHz as MHz text, "N/A" when unreadable. */
    private static String toMhz(String khz) {
        try {
            // Worked example: "1800000" gives "1800 MHz"; integer division drops the remainder, so
            // "300500" gives 300.
            return Long.parseLong(khz) / 1000 + " MHz";
        } catch (Exception e) {
            return "N/A";
        }
    }

    /** The file's first line, trimmed, or null when it cannot be read. */
    public static String readFile(String path) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            // Only the first line is read; an empty file gives null.
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /** The battery level in percent, from the sticky ACTION_BATTERY_CHANGED broadcast. */
    public static float getBatteryLevel(Context context) {
        // A null receiver returns the current sticky intent without registering anything.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Worked example: level 45 with scale 100 gives 45.0, and level 3 with scale 5 gives 60.0;
        // a missing scale counts as 100.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100f / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }
}
