// Stand-in for Facebook Audience Network's com.facebook.ads.Ad (the network is not included; nothing loads).
package com.facebook.ads;

/**
 * Declares nothing here, unlike the library's Ad, which declares loadAd and destroy.
 */
public interface Ad {
}
