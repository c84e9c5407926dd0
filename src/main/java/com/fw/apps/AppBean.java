/*
 * Value object that AppScanTask fills with one package name per installed app, for AppMonitor's
 * listeners.
 */
package com.fw.apps;

/**
 * One installed app as the start's app scan reports it.
 */
public class AppBean {

    public String packageName;
}
