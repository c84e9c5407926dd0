// Stand-in for MoPub's com.mopub.mobileads.MoPubErrorCode (the network is not included).
package com.mopub.mobileads;

/**
 * Only NO_FILL exists here; MoPub defines many more error codes.
 */
public enum MoPubErrorCode {
    NO_FILL
}
