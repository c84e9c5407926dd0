/*
 * decode returns its text argument as given, whatever charset is named, so null in gives null out.
 */
package com.fw.basemodules.utils;

/**
 * Pass-through stand-in for the module's string decoder: decodes nothing and returns its input
 * unchanged (the hidden strings stay undecoded).
 */
public final class CharsetCodec {
    public static String decode(String text, String charset) {
        return text;
    }
}
