/*
 * Gives a device identity taken from the system settings, with a stored random token as fallback,
 * and a form factor taken from the screen configuration.
 */
package com.fw.basemodules.device;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.fw.basemodules.utils.PrefsStore;

import java.util.UUID;

public final class DeviceUtils {
    /**
     * This device's token: the ANDROID_ID, or when there is none a random id made once and kept
     * under "DEVICE_TOKEN".
     */
    public static String getToken(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // TextUtils.isEmpty treats null and the empty string alike, so either one falls through to
        // the stored token.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        PrefsStore store = PrefsStore.getInstance(context);
        String token = store.getString("DEVICE_TOKEN", null);
        // Generated only on the first fallback; later calls return the saved value, until
        // ANDROID_ID becomes readable.
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.putString("DEVICE_TOKEN", token);
        }
        return token;
    }

    /** 2 for a tablet (smallest width 600 dp or more), 1 for a phone. */
    public static int getDeviceType(Context context) {
        // For example, a smallest width of 600 dp gives 2 and 599 dp gives 1.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600 ? 2 : 1;
    }
}
