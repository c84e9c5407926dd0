/*
 * Supplies the ad placement config for each strategy type through one getter per type. It also
 * returns untyped lists of config loaders, either by referrer type or all of them. SourceHolder
 * exposes an instance of it in its configs field.
 */
package com.fw.basemodules.ad.strategy;

import com.fw.basemodules.model.AdPlacement;

import java.util.List;

public interface ConfigSource {
    AdPlacement.Config getChargingNotifyConfig();

    AdPlacement.Config getAppLockConfig();

    AdPlacement.Config getPushConfig();

    AdPlacement.Config getNotifyConfig();

    AdPlacement.Config getInterConfig();

    AdPlacement.Config getDailyUnFinishConfig();

    AdPlacement.Config getUnlockCleanConfig();

    AdPlacement.Config getPopupNotifyConfig();

    AdPlacement.Config getGuideConfig();

    AdPlacement.Config getWpConfig();

    AdPlacement.Config getWpLockConfig();

    AdPlacement.Config getGuideLockConfig();

    AdPlacement.Config getEggsConfig();

    AdPlacement.Config getAtConfig();

    AdPlacement.Config getChargingExitDialogConfig();

    AdPlacement.Config getRvConfig();

    /**
     * The config loaders for one referrer (a FullConfigLoader).
     */
    List getByType(String type);

    /**
     * Returns a raw List, like getByType, so callers cast each element.
     */
    List getAll();
}
