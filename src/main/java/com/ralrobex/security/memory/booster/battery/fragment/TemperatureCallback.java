/*
 * Handles a temperature reading for the home screen. A hot reading shows the cooler notice, and a
 * forced reading always does. Otherwise, a large scanned junk size shows the junk reminder. The
 * forced flag and the fragment come from the TemperatureCheckRunnable that started the read.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;

final class TemperatureCallback implements TemperatureReader.Callback {

    /**
     * Package-private so that DelayedActionRunnable can reach the fragment through it.
     */
    final TemperatureCheckRunnable parent;

    TemperatureCallback(TemperatureCheckRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onTemperatureResult(TemperatureReader.TemperatureResult temperatureResult) {
        // If the fragment is detached, activity is null and only a forced, non-null result can
        // take the cooler branch. For example, 56 °C read three minutes after the last reminder
        // qualifies, but 54 °C does not.
        Context activity = parent.fragment.getActivity();
        // The reminder is shown at most every two minutes unless forced
        if ((parent.forced && temperatureResult != null)
                || (activity != null
                && System.currentTimeMillis() - activity.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE)
                        .getLong("last_show_tempature_reminder", 0L) > 120000L
                && temperatureResult != null && temperatureResult.celsius >= 55)) {
            // Show cooler card
            parent.fragment.cpuCoolerSmall.setVisibility(View.GONE);
            parent.fragment.coolerNotice.setVisibility(View.VISIBLE);

            // Never null here, because both sides of the condition above require a non-null
            // result.
            int value = temperatureResult.celsius;
            int unit = MemoryUtils.getTemperatureUnit(parent.fragment.getActivity());
            String valueText = value + "\u2103";

            // A unit of 1 switches the label to Fahrenheit, truncated to an int; setHighlightText
            // still receives the Celsius number as the first string.
            if (unit == 1) {
                valueText = (int) MemoryUtils.celsiusToFahrenheit(value) + "\u2109";
            }

            MemoryUtils.setHighlightText(parent.fragment.getActivity(), parent.fragment.coolerNotice, 1.6f, String.valueOf(value),
                    valueText, R.color.home_notice_txt);

            // Sets the fragment's junkNoticeShown flag whenever the cooler notice is shown.
            parent.fragment.junkNoticeShown = true;

            // Forced readings do not save the timestamp, so they do not restart the two-minute
            // wait for unforced reminders.
            if (!parent.forced) {
                Context context = parent.fragment.getActivity();
                long currentTimeMillis = System.currentTimeMillis();
                if (context != null) {
                    context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit()
                            .putLong("last_show_tempature_reminder", currentTimeMillis).commit();
                }
            }
            // Posts the fragment's refresh runnable 2000 ms after the cooler notice is shown.
            parent.fragment.handler.postDelayed(parent.fragment.refreshRunnable, 2000);
        } else if (MemoryUtils.isJunkReminderEnabled(parent.fragment.getActivity())) {
            long memJunkSize = MemoryUtils.getScannedJunkSize(parent.fragment.getActivity());
            // The threshold is 100 MiB (104857600 bytes), so 150 MiB of junk schedules the
            // reminder 2000 ms later, while exactly 100 MiB does not.
            if (memJunkSize > 104857600L) {
                new Handler().postDelayed(new DelayedActionRunnable(this, memJunkSize), 2000);
            }
        }
    }

}
