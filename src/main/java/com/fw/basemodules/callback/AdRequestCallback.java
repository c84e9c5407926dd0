/*
 * Single-method hook the module calls with the Strategy that fired; it returns nothing.
 */
package com.fw.basemodules.callback;

import com.fw.basemodules.ad.strategy.Strategy;

/**
 * The app's handler that requests the popup ad for a triggered strategy.
 */
public interface AdRequestCallback {
    void requestAd(Strategy strategy);
}
