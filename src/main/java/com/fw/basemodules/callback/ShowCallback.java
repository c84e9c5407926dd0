/*
 * Single-method hook that receives the Strategy that fired; it returns nothing.
 */
package com.fw.basemodules.callback;

import com.fw.basemodules.ad.strategy.Strategy;

/**
 * The app's handler that shows the lock-screen notice for a triggered strategy.
 */
public interface ShowCallback {
    void showSmartLockNotice(Strategy strategy);
}
