/*
 * Registry-configured strategy that takes its config from getPopupNotifyConfig and runs
 * PopupNotifyAction on trigger. Its key comes from the loaded config, and each display is recorded
 * both here and on RvStrategy.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.utils.ModuleUtils;

public final class PopupNotifyStrategy extends BaseStrategy {

    public PopupNotifyStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        // Before prepare the key is "PopupNotifyStrategy"; afterwards it is config.key, so the key
        // can change once prepare has run.
        return config != null ? config.key : "PopupNotifyStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.config = StrategyRegistry.getInstance().configs.getPopupNotifyConfig();
    }

    @Override
    public final Callback getCallback() {
        return new PopupNotifyAction();
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        // Null intents are rejected before ModuleUtils sees them.
        return intent != null && ModuleUtils.matches(context, intent);
    }

    @Override
    public final void recordDisplay() {
        // The display is recorded for this strategy first and then for RvStrategy through
        // recordRvDisplay.
        super.recordDisplay();
        recordRvDisplay();
    }
}
