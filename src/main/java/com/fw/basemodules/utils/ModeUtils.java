/*
 * Holds one static mode that is null until init or setMode runs; init sets RELEASE, and setMode
 * can replace it later.
 */
package com.fw.basemodules.utils;

/**
 * The module's build mode; the app sets RELEASE at start.
 */
public final class ModeUtils {
    public enum Mode {
        DEBUG, RELEASE
    }

    private static Mode mode;

    public static void init() {
        mode = Mode.RELEASE;
    }

    public static void setMode(Mode newMode) {
        mode = newMode;
    }
}
