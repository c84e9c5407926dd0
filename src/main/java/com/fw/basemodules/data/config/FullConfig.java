/*
 * Holds one nullable AdPlacement.Config for each ad placement; every field starts null and stays
 * null until its setter or a direct assignment fills it. The setters only assign, with no checks
 * and no merging, so passing null clears a placement and the last call wins. The fields are
 * public, so readers take them directly and must handle null for any placement the config left
 * out.
 */
package com.fw.basemodules.data.config;

import com.fw.basemodules.model.AdPlacement;

/**
 * The module's whole strategy config: one AdPlacement.Config per placement (null when the config has
 * none). FullConfigLoader fills it through the setters.
 */
public class FullConfig {
    public AdPlacement.Config inter;
    public AdPlacement.Config notify;
    public AdPlacement.Config clean;
    public AdPlacement.Config killProcess;
    public AdPlacement.Config push;
    public AdPlacement.Config eggs;
    public AdPlacement.Config floatWindow;
    /**
     * appLock and appLockFullscreen are separate placements with separate setters, so setting one
     * leaves the other unchanged.
     */
    public AdPlacement.Config appLock;
    public AdPlacement.Config chargingNotify;
    public AdPlacement.Config chargingExit;
    public AdPlacement.Config chargingFinishPage;
    public AdPlacement.Config notifyFullScreenAd;
    public AdPlacement.Config notifyCleanerGuide;
    public AdPlacement.Config recommendApp;
    public AdPlacement.Config dailyChallenge;
    public AdPlacement.Config dailyUnFinish;
    public AdPlacement.Config otherAppInter;
    public AdPlacement.Config unlockClean;
    public AdPlacement.Config popupNotify;
    /**
     * guide and guideLock are independent fields; neither setter touches the other.
     */
    public AdPlacement.Config guide;
    public AdPlacement.Config guideLock;
    public AdPlacement.Config appLockFullscreen;
    /**
     * wp and wpLock are likewise separate, each filled only by its own setter.
     */
    public AdPlacement.Config wp;
    public AdPlacement.Config wpLock;
    public AdPlacement.Config rvConfig;
    public AdPlacement.Config atConfig;

    /**
     * Each setter below overwrites its field outright and keeps no earlier value.
     */
    public void setInter(AdPlacement.Config config) {
        this.inter = config;
    }

    public void setNotify(AdPlacement.Config config) {
        this.notify = config;
    }

    public void setClean(AdPlacement.Config config) {
        this.clean = config;
    }

    /**
     * The setter's name differs from its field: setProcess fills killProcess.
     */
    public void setProcess(AdPlacement.Config config) {
        this.killProcess = config;
    }

    public void setPush(AdPlacement.Config config) {
        this.push = config;
    }

    public void setEggs(AdPlacement.Config config) {
        this.eggs = config;
    }

    public void setFloatWindow(AdPlacement.Config config) {
        this.floatWindow = config;
    }

    public void setAppLock(AdPlacement.Config config) {
        this.appLock = config;
    }

    public void setChargingNotify(AdPlacement.Config config) {
        this.chargingNotify = config;
    }

    public void setChargingExit(AdPlacement.Config config) {
        this.chargingExit = config;
    }

    /**
     * setChargingFinish fills chargingFinishPage, not a field that matches the setter's name.
     */
    public void setChargingFinish(AdPlacement.Config config) {
        this.chargingFinishPage = config;
    }

    public void setNotifyFullScreenAd(AdPlacement.Config config) {
        this.notifyFullScreenAd = config;
    }

    public void setNotifyCleanerGuide(AdPlacement.Config config) {
        this.notifyCleanerGuide = config;
    }

    public void setRecommendApp(AdPlacement.Config config) {
        this.recommendApp = config;
    }

    public void setDailyChallenge(AdPlacement.Config config) {
        this.dailyChallenge = config;
    }

    public void setDailyUnFinish(AdPlacement.Config config) {
        this.dailyUnFinish = config;
    }

    public void setOtherAppInter(AdPlacement.Config config) {
        this.otherAppInter = config;
    }

    public void setUnlockClean(AdPlacement.Config config) {
        this.unlockClean = config;
    }

    public void setPopupNotify(AdPlacement.Config config) {
        this.popupNotify = config;
    }

    public void setGuide(AdPlacement.Config config) {
        this.guide = config;
    }

    public void setGuideLock(AdPlacement.Config config) {
        this.guideLock = config;
    }

    /**
     * setAppLockFs fills appLockFullscreen.
     */
    public void setAppLockFs(AdPlacement.Config config) {
        this.appLockFullscreen = config;
    }

    public void setWp(AdPlacement.Config config) {
        this.wp = config;
    }

    public void setWpLock(AdPlacement.Config config) {
        this.wpLock = config;
    }

    public void setRvConfig(AdPlacement.Config config) {
        this.rvConfig = config;
    }

    public void setAtConfig(AdPlacement.Config config) {
        this.atConfig = config;
    }
}
