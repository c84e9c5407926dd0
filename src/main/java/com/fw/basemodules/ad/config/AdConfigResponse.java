/*
 * Holds the parsed slot list and finds slots by adType. parse is the only way to build one, and
 * both the fetch path and the cache path of AdConfigLoader use it.
 */
package com.fw.basemodules.ad.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad server's answer: the configs (AdConfig) of every slot of the app.
 */
public class AdConfigResponse {
    /**
     * A raw list of AdConfig objects in the order the server sent them.
     */
    public List groups = new ArrayList();

    public final int size() {
        return groups.size();
    }

    /**
     * Returns the config of the given slot, or null when the answer has none.
     */
    public final AdConfig getSlot(int slot) {
        // A linear scan that returns the first match, so if two groups share an adType, the
        // earlier one wins.
        for (Object group : groups) {
            if (((AdConfig) group).adType == slot) {
                return (AdConfig) group;
            }
        }
        return null;
    }

    /**
     * Parses {"groups":[{slot}, ...]}; returns null for text that is not such JSON.
     */
    static AdConfigResponse parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(text);
            JSONArray array = root.optJSONArray("groups");
            // A valid JSON object without a "groups" array also counts as no answer, which keeps
            // such a body out of the cache.
            if (array == null) {
                return null;
            }
            AdConfigResponse response = new AdConfigResponse();
            for (int i = 0; i < array.length(); i++) {
                response.groups.add(AdConfig.fromJson(array.optJSONObject(i)));
            }
            return response;
        } catch (JSONException e) {
            return null;
        }
    }
}
