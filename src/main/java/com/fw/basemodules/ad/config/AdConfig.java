/*
 * A plain slot record built from one JSON object in the ad server's answer. AdConfigResponse.parse
 * calls fromJson once per group and looks slots up by adType.
 */
package com.fw.basemodules.ad.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The config of one ad slot: the slot number (adType), whether it is on, its format, the load
 * mode (1 waterfall, 2 cache first, 3 parallel), the format used for items that name none, and
 * its network items.
 */
public class AdConfig {
    public int adType;
    public boolean enabled;
    public int format;
    public int mode;
    public int defaultAdType;
    /**
     * A raw list that holds AdConfigItem objects in the order the server sent them.
     */
    public List items = new ArrayList();

    public final int itemCount() {
        return items.size();
    }

    /**
     * Missing keys fall back to the opt defaults, 0 or false, so a slot with no "enabled" key is
     * off. A missing or non-array "items" key leaves items empty.
     */
    static AdConfig fromJson(JSONObject json) {
        AdConfig slot = new AdConfig();
        slot.adType = json.optInt("adType");
        slot.enabled = json.optBoolean("enabled");
        slot.format = json.optInt("format");
        slot.mode = json.optInt("mode");
        slot.defaultAdType = json.optInt("defaultAdType");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            slot.items.add(AdConfigItem.fromJson(array.optJSONObject(i)));
        }
        return slot;
    }
}
