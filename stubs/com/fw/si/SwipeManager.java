// Stand-in for the maker's swipe library (com.fw.si), which no registry serves: it keeps the swipe feature's on/off
// state; no swipe panels exist here.
package com.fw.si;

import com.fw.si.settings.SwipePrefs;

/**
 * The swipe feature's state: on or off, starting from the stored "se_sh" switch (off until set).
 * The swipe panels themselves are not part of this build, so enable/disable only change the state.
 */
public final class SwipeManager {
    private static SwipeManager instance;
    private boolean enabled;

    private SwipeManager() {
        enabled = SwipePrefs.getInstance().preferences.getBoolean("se_sh", false);
    }

    public static synchronized SwipeManager getInstance() {
        if (instance == null) {
            instance = new SwipeManager();
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }
}
