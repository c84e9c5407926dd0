/*
 * Plain data holder filled by AppBackupFiles.getAppBean; it has no behavior.
 */
package com.ralrobex.security.memory.booster.battery.bean;

/**
 * One app as the apps table holds it (see AppsProvider's columns).
 */
public class AppBean {
    public String name;
    public String packageName;
    public String version;
    /** APK size in bytes (APP_SIZE_VALUE); sizeText is its display text (APP_SIZE). */
    public long size;
    public String sizeText;
    /**
     * lastModiValue is the package's last update time in epoch milliseconds, and lastModiText is
     * that time formatted as a date.
     */
    public long lastModiValue;
    public String lastModiText;
    public String apkPath;
    /** 1 = user app, 2 = system app. */
    public int type;
    /** Where the last backup of this app was written, set when it succeeded. */
    public String backupPath;
}
