package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.utils.SizeFormatter;

/**
 * The interstitial member of the RV group, on the "inter" config. The app sets no interstitial
 * handler, so it has no callback and StrategyService passes over it.
 */
public final class InterstitialStrategy extends BaseStrategy {

    public InterstitialStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return config != null ? config.key : "InterstitialStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.config = StrategyRegistry.getInstance().configs.getInterConfig();
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        return intent != null && SizeFormatter.matches(context, intent);
    }
}
