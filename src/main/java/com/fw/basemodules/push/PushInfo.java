/*
 * A mutable record of one push message; nothing here checks the fields, and the strings stay null
 * until set.
 */
package com.fw.basemodules.push;

/**
 * One stored push message, as PushNotifyTask reads it from PushMessageStore.
 */
public final class PushInfo {
    public int msgId;
    public int type;
    public String url;
    public String title;
    public String body;
    public long timestamp;
    public int status;
    public String imgUrl;
    public String extras;
}
