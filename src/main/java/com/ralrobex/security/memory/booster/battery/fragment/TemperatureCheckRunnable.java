/*
 * Starts a temperature read for the home fragment and passes the result to a TemperatureCallback.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;

final class TemperatureCheckRunnable implements Runnable {

    final HomeFragment fragment;
    /**
     * When true, the callback shows the cooler notice for any non-null reading, ignoring the
     * two-minute wait and the 55 degree limit, and does not save the reminder timestamp.
     */
    final boolean forced;

    TemperatureCheckRunnable(HomeFragment fragment, boolean forced) {
        this.fragment = fragment;
        this.forced = forced;
    }

    @Override
    public void run() {
        TemperatureReader.readTemperature(fragment.getActivity(), new TemperatureCallback(this));
    }
}
