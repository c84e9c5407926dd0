/*
 * Supplies the ad module's strategies and per-placement configs. getAll builds a fresh list of
 * twelve strategy objects on every call, each bound to the stored context. getByType wraps a
 * FullConfigLoader keyed by the given type in a one-element list. Each placement getter builds a
 * new FullConfigLoader, runs loadFromConfig and returns one field of the resulting FullConfig, or
 * null when nothing could be loaded.
 */
package com.fw.basemodules.data.config;

import android.content.Context;

import com.fw.basemodules.ad.strategy.ConfigSource;
import com.fw.basemodules.strategy.AppLockFullscreenStrategy;
import com.fw.basemodules.strategy.AppLockStrategy;
import com.fw.basemodules.strategy.ChargingFinishPageStrategy;
import com.fw.basemodules.strategy.CleanStrategy;
import com.fw.basemodules.strategy.DailyChallengeStrategy;
import com.fw.basemodules.strategy.DailyUnFinishStrategy;
import com.fw.basemodules.strategy.FloatWindowStrategy;
import com.fw.basemodules.strategy.KillProcessStrategy;
import com.fw.basemodules.strategy.NotifyCleanerGuideStrategy;
import com.fw.basemodules.strategy.NotifyFullScreenAdStrategy;
import com.fw.basemodules.strategy.OtherAppInterStrategy;
import com.fw.basemodules.strategy.RecommendAppStrategy;
import com.fw.basemodules.model.AdPlacement;

import java.util.ArrayList;
import java.util.List;

public final class ConfigProvider implements ConfigSource {
    /**
     * Kept as given, not changed to the application context, and handed to every strategy and
     * loader made here.
     */
    private Context appContext;

    public ConfigProvider(Context context) {
        this.appContext = context;
    }

    @Override
    public final List getAll() {
        List strategies = new ArrayList();
        strategies.add(new AppLockStrategy(this.appContext));
        strategies.add(new ChargingFinishPageStrategy(this.appContext));
        strategies.add(new CleanStrategy(this.appContext));
        strategies.add(new FloatWindowStrategy(this.appContext));
        strategies.add(new KillProcessStrategy(this.appContext));
        strategies.add(new NotifyFullScreenAdStrategy(this.appContext));
        strategies.add(new NotifyCleanerGuideStrategy(this.appContext));
        strategies.add(new RecommendAppStrategy(this.appContext));
        strategies.add(new DailyChallengeStrategy(this.appContext));
        strategies.add(new DailyUnFinishStrategy(this.appContext));
        strategies.add(new OtherAppInterStrategy(this.appContext));
        strategies.add(new AppLockFullscreenStrategy(this.appContext));
        return strategies;
    }
    @Override
    public List getByType(String type) {
        List loaders = new ArrayList();
        loaders.add(new FullConfigLoader(this.appContext, type));
        return loaders;
    }

    @Override
    public AdPlacement.Config getChargingNotifyConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        // A null FullConfig means the inherited load and the type_8.sf file both gave nothing, and
        // the getter returns null. A non-null config still returns whatever the field holds, which
        // is the FullConfig default when its JSON key was missing.
        return config != null ? config.chargingNotify : null;
    }

    @Override
    public AdPlacement.Config getAppLockConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.appLock : null;
    }

    @Override
    public AdPlacement.Config getPushConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.push : null;
    }

    @Override
    public AdPlacement.Config getNotifyConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.notify : null;
    }

    @Override
    public AdPlacement.Config getInterConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.inter : null;
    }

    @Override
    public AdPlacement.Config getDailyUnFinishConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.dailyUnFinish : null;
    }

    @Override
    public AdPlacement.Config getUnlockCleanConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.unlockClean : null;
    }

    @Override
    public AdPlacement.Config getPopupNotifyConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.popupNotify : null;
    }

    @Override
    public AdPlacement.Config getGuideConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.guide : null;
    }

    @Override
    public AdPlacement.Config getWpConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        // wp is filled from the "wp" JSON key. In the same way, wpLock comes from "wp_lock",
        // guideLock from "guide_lock", atConfig from "at_config" and rvConfig from "rv_config" in
        // FullConfigLoader.parseConfigJson.
        return config != null ? config.wp : null;
    }

    @Override
    public AdPlacement.Config getWpLockConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.wpLock : null;
    }

    @Override
    public AdPlacement.Config getGuideLockConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.guideLock : null;
    }

    @Override
    public AdPlacement.Config getEggsConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.eggs : null;
    }

    @Override
    public AdPlacement.Config getAtConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.atConfig : null;
    }

    @Override
    public AdPlacement.Config getChargingExitDialogConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.chargingExit : null;
    }

    @Override
    public AdPlacement.Config getRvConfig() {
        FullConfig config = new FullConfigLoader(this.appContext).loadFromConfig();
        return config != null ? config.rvConfig : null;
    }
}
