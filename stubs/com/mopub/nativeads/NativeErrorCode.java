// Stand-in for MoPub's com.mopub.nativeads.NativeErrorCode (the network is not included).
package com.mopub.nativeads;

/**
 * Only NETWORK_NO_FILL exists here; MoPub defines more codes.
 */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
