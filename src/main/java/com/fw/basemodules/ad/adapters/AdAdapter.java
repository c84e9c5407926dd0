/*
 * Base for ads that are ready to show. Subclasses set network and format in their constructors.
 * The public listener field is how a loader hears about clicks on a shown ad.
 */
package com.fw.basemodules.ad.adapters;

import android.view.ViewGroup;

import com.fw.basemodules.ad.config.AdConfigItem;

/**
 * One loaded ad of a network, ready to be shown. The loaders in ad.adapter create these, cache
 * them in AdCache and tell the listener about clicks.
 */
public abstract class AdAdapter {
    public String network;
    public int format;
    public AdListener listener;
    public AdConfigItem config;

    /**
     * Binds the ad into the given layout (native, banner) or shows it on its own (interstitial).
     */
    public abstract boolean show(ViewGroup view);

    /**
     * Both interstitial subclasses shown here only store the listener in the field.
     */
    public abstract void setListener(AdListener listener);

    /**
     * Told about events of a shown ad (its click).
     */
    public interface AdListener {
        void onAdEvent(AdAdapter ad);
    }
}
