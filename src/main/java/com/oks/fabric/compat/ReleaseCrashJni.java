/*
 * One static method that ignores its key and returns the given text unchanged, null included.
 */
package com.oks.fabric.compat;

/**
 * Pass-through stand-in for the maker's string codec: encodes and decodes nothing and returns its
 * input unchanged, whatever the key.
 */
public final class ReleaseCrashJni {
    public static String a(String text, int key) {
        return text;
    }
}
