/*
 * A plain mutable record with public fields, no logic and no checks; ints default to 0 and strings
 * to null until set.
 */
package com.fw.basemodules.record.model;

/**
 * One ad record (phase, ad type, position, waterfall index, key, description, placement id)
 * handed to the app's ModuleConfig.AdRecordListener.
 */
public class AdRecord {
    public int phase;
    public int type;
    public int position;
    public int wf;
    public String key;
    public String desc;
    public String placementId;
}
