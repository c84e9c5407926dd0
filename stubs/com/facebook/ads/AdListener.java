// Stand-in for Facebook Audience Network's com.facebook.ads.AdListener (the network is not included; nothing loads).
package com.facebook.ads;

/**
 * Only onError is declared here; the SDK's listener also has onAdLoaded and onAdClicked.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);
}
