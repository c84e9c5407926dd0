/*
 * Holds a loaded ad object with its placement id and type key and never changes them. Subclasses
 * such as FacebookAdResult fix the type and add a typed getter for the ad.
 */
package com.fw.basemodules.ad.loader;

/**
 * One ad the AdLoader singleton loaded for a slot: the network's ad object and the unit id it came
 * from.
 */
public class AdResult {
    /** Key of native ads in AdLoader.loadedAds.get(slot). */
    public static final int TYPE_NATIVE = 1;

    private final Object ad;
    private final String placementId;
    /**
     * Takes values such as TYPE_NATIVE, the same key AdLoader uses in loadedAds.
     */
    private final int adType;

    public AdResult(Object ad, String placementId, int adType) {
        this.ad = ad;
        this.placementId = placementId;
        this.adType = adType;
    }

    public Object getAd() {
        return ad;
    }

    public String getPlacementId() {
        return placementId;
    }

    public int getAdType() {
        return adType;
    }
}
