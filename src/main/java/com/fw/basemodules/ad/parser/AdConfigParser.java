/*
 * Copies one placement's JSON into an AdPlacement.Config field by field with opt* reads, so a
 * missing or mistyped field falls back to a default instead of throwing. The nested adSettings and
 * rvMeta objects become AdSettings and RvMeta only when present; when absent, those Config fields
 * are not assigned.
 */
package com.fw.basemodules.ad.parser;

import com.fw.basemodules.model.AdPlacement;
import com.fw.basemodules.model.RvConfigs;
import com.fw.basemodules.model.WeightConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads one placement of the module's config. The placement object's fields carry the names of
 * AdPlacement.Config's fields:
 * {"key", "timeRestricted", "blocked", "intervalSeconds", "baseTimeSeconds", "startHour",
 * "endHour", "frequencyHours", "repeatIntervalSeconds", "triggerInterval", "delaySeconds",
 * "timeoutSeconds", "closeButtonSize",
 * "adSettings": {"dailyLimit", "priority", "placementId", "intervalSeconds"},
 * "rvMeta": {"adList": [{"key", "weight"}]}}.
 */
public final class AdConfigParser {
    /** The placement under key, or null when config has no such object. */
    public static AdPlacement.Config parseItem(JSONObject config, String key) {
        JSONObject item = config.optJSONObject(key);
        if (item == null) {
            return null;
        }
        AdPlacement.Config c = new AdPlacement.Config();
        // A placement without its own key takes the lookup key, e.g. parseItem(cfg, "home") gives
        // key "home".
        c.key = item.optString("key", key);
        c.timeRestricted = item.optBoolean("timeRestricted", false);
        c.blocked = item.optBoolean("blocked", false);
        c.intervalSeconds = item.optInt("intervalSeconds", 0);
        c.baseTimeSeconds = item.optInt("baseTimeSeconds", 0);
        c.startHour = item.optInt("startHour", 0);
        c.endHour = item.optInt("endHour", 0);
        c.frequencyHours = item.optInt("frequencyHours", 0);
        c.repeatIntervalSeconds = item.optInt("repeatIntervalSeconds", 0);
        // triggerInterval defaults to 1 and closeButtonSize to 12; every other number defaults to
        // 0.
        c.triggerInterval = item.optInt("triggerInterval", 1);
        c.delaySeconds = item.optInt("delaySeconds", 0);
        c.timeoutSeconds = item.optInt("timeoutSeconds", 0);
        c.closeButtonSize = item.optInt("closeButtonSize", 12);
        JSONObject ad = item.optJSONObject("adSettings");
        if (ad != null) {
            AdPlacement.AdSettings s = new AdPlacement.AdSettings();
            s.dailyLimit = ad.optInt("dailyLimit", 0);
            s.priority = ad.optInt("priority", 0);
            // An absent placementId gives null, not an empty string.
            s.placementId = ad.optString("placementId", null);
            s.intervalSeconds = ad.optInt("intervalSeconds", 0);
            c.adSettings = s;
        }
        JSONObject rv = item.optJSONObject("rvMeta");
        if (rv != null) {
            RvConfigs.RvMeta meta = new RvConfigs.RvMeta();
            // The list is created even when adList is missing, so a present rvMeta always yields a
            // non-null, possibly empty adList.
            meta.adList = new ArrayList<WeightConfig.Item>();
            JSONArray list = rv.optJSONArray("adList");
            // The null check sits in the loop condition, so a missing or non-array adList adds
            // nothing.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                // Array entries that are not objects are skipped; the rest keep their array order.
                if (o != null) {
                    WeightConfig.Item w = new WeightConfig.Item();
                    w.key = o.optString("key", null);
                    // An entry without a weight gets 0.
                    w.weight = o.optInt("weight", 0);
                    meta.adList.add(w);
                }
            }
            c.rvMeta = meta;
        }
        return c;
    }
}
