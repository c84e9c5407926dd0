/*
 * Built field by field from one JSON item of a slot. Missing strings become null and missing
 * numbers become 0.
 */
package com.fw.basemodules.ad.config;

import org.json.JSONObject;

/**
 * One network entry of an ad slot: which network ("fb", "am", "mp", "tr") to ask with which unit
 * id, in which format, and how it ranks (price for the waterfall, weight among cached ads).
 */
public class AdConfigItem {
    public String network;
    public String placementId;
    public float weight;
    public String extra;
    public int sortOrder;
    public int value;
    public int adType;
    public float price;
    public int style;

    /**
     * Numbers are read with optDouble and a default of 0, then cast: a price of "1.5" becomes
     * 1.5f. A non-numeric weight or price also yields 0.
     */
    static AdConfigItem fromJson(JSONObject json) {
        AdConfigItem item = new AdConfigItem();
        item.network = json.optString("network", null);
        item.placementId = json.optString("placementId", null);
        item.weight = (float) json.optDouble("weight", 0);
        item.extra = json.optString("extra", null);
        item.sortOrder = json.optInt("sortOrder");
        item.value = json.optInt("value");
        item.adType = json.optInt("adType");
        item.price = (float) json.optDouble("price", 0);
        item.style = json.optInt("style");
        return item;
    }
}
