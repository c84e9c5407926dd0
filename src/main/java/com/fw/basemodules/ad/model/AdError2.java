package com.fw.basemodules.ad.model;

/**
 * Why the AdLoader singleton has no ad for a slot.
 */
public class AdError2 {
    /** Every network of the slot failed or had no fill. */
    public static final int CODE_NO_FILL = 1;

    public final int code;
    public final String message;

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
