/*
 * Reports the JVM default locale as Locale.toString builds it, with language and country joined by
 * an underscore.
 */
package com.fw.basemodules.utils;

import java.util.Locale;

public final class SystemInfo {
    /** The default locale, e.g. "en_US". */
    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
