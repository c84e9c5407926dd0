/*
 * decode hands back its argument as given, so null in gives null out and the text is never
 * altered.
 */
package com.fw.basemodules.utils;

/**
 * Pass-through stand-in for the module's text decoder: decodes nothing and returns its input
 * unchanged (the hidden strings and the hidden config file stay undecoded).
 */
public final class TextCodec {
    public static String decode(String text) {
        return text;
    }
}
