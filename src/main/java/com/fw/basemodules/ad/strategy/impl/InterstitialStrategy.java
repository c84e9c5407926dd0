/*
 * Adds nothing to BaseStrategy; its package-private constructor lets only classes in this package
 * subclass it.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

/**
 * The interstitial member of the RV group that StrategyService arbitrates. The app registers
 * none, so the service only ever meets PopupNotifyStrategy in that group.
 */
public abstract class InterstitialStrategy extends BaseStrategy {

    InterstitialStrategy(Context context) {
        super(context);
    }
}
