/*
 * encode turns the bytes into a String using the platform default charset, which is UTF-8 on
 * Android, with no other change.
 */
package com.fw.basemodules.utils;

/**
 * Pass-through stand-in for the module's encoder: encodes nothing and returns its input unchanged
 * (the bytes as text).
 */
public final class EncodeUtils {
    public static String encode(byte[] data) {
        return new String(data);
    }
}
