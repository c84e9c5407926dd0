/*
 * Data holder that forms a two-level tree: a group row whose subItems list holds its entries, each
 * of which is itself an AppGroupInfo.
 */
package com.ralrobex.security.memory.booster.battery.bean;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the junk scan: a group (app caches, running-process memory, gallery thumbnails) or
 * one entry inside a group (an app's cache, a process). CleanerService fills these and
 * CleanActivity shows them.
 */
public class AppGroupInfo {

    public enum Type {
        APP_SYSTEM_CACHE,
        PROCESS_MEMORY,
        PHOTO_THUMBNAILS
    }

    public enum ScanStatus {
        FINISHED
    }

    public String name;
    public Type type;
    /**
     * Bytes.
     */
    public long size;
    /**
     * The entries of a group, for example the apps whose caches make up the cache group.
     */
    public List<AppGroupInfo> subItems = new ArrayList<AppGroupInfo>();

    public AppGroupInfo(Context context, String name, Type type, long size, ScanStatus status, boolean checked) {
        this.name = name;
        this.type = type;
        // A group's size is whatever the caller passes; nothing here adds up its subItems.
        this.size = size;
    }
}
