// Stand-in for Facebook Audience Network's com.facebook.ads.InterstitialAdListener (the network is not included).
package com.facebook.ads;

/**
 * Empty here; the SDK's listener adds onInterstitialDisplayed and onInterstitialDismissed.
 */
public interface InterstitialAdListener extends AdListener {
}
