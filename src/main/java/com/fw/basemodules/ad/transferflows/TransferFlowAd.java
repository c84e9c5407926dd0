/*
 * Built through fromJson, which copies the JSON keys onto the fields of the same name. adId falls
 * back to an empty string; the other texts and URLs fall back to null.
 */
package com.fw.basemodules.ad.transferflows;

import org.json.JSONObject;

/**
 * One cross-promotion ad the maker's server hands out: an app (packageName) with its texts and
 * images.
 */
public class TransferFlowAd {
    public String adId;
    public String packageName;
    public String title;
    public String description;
    public String actionText;
    public String iconUrl;
    public String imageUrl;
    public int value;

    static TransferFlowAd fromJson(JSONObject json) {
        TransferFlowAd ad = new TransferFlowAd();
        ad.adId = json.optString("adId", "");
        ad.packageName = json.optString("packageName", null);
        ad.title = json.optString("title", null);
        ad.description = json.optString("description", null);
        ad.actionText = json.optString("actionText", null);
        ad.iconUrl = json.optString("iconUrl", null);
        ad.imageUrl = json.optString("imageUrl", null);
        return ad;
    }
}
