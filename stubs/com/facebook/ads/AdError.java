// Stand-in for Facebook Audience Network's com.facebook.ads.AdError (the network is not included; nothing loads).
package com.facebook.ads;

/**
 * Only NO_FILL and its code exist here; the library's AdError also carries a message.
 */
public class AdError {
    public static final AdError NO_FILL = new AdError(1001);

    private final int errorCode;

    private AdError(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
