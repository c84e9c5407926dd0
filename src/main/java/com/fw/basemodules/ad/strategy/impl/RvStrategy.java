/*
 * Registry-configured strategy that takes its config from getRvConfig, with no callback and
 * acceptance decided by the screen state. Its key comes from the loaded config, and the static
 * getAdList reads the ad list straight from the registry. PopupNotifyStrategy forwards its
 * displays here through BaseStrategy.recordRvDisplay.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.model.RvConfigs.RvMeta;
import com.fw.basemodules.model.AdPlacement;
import com.fw.basemodules.utils.CommonUtils;

import java.util.List;

public class RvStrategy extends BaseStrategy {

    public RvStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        // Before prepare the key is "RvStrategy"; afterwards it is config.key.
        return config != null ? config.key : "RvStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.config = StrategyRegistry.getInstance().configs.getRvConfig();
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        // Acceptance ignores the intent and depends only on CommonUtils.isScreenOn.
        return CommonUtils.isScreenOn(context);
    }

    /**
     * Reads getRvConfig from the registry rather than from an instance's config, so it needs no
     * prepared instance; it returns null when the config or rvMeta is missing.
     */
    public static List getAdList() {
        AdPlacement.Config config = StrategyRegistry.getInstance().configs.getRvConfig();
        if (config != null) {
            RvMeta metaData = config.rvMeta;
            if (metaData != null) {
                return metaData.adList;
            }
        }

        return null;
    }

}
