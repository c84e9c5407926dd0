/*
 * Two methods with the same three-string signature; nothing here says how the two differ.
 */
package com.fw.basemodules.callback;

/**
 * The app's analytics sink for the module's events (category, action, label).
 */
public interface AnalyticsCallback {
    void logEvent(String category, String action, String label);

    void logEventAlt(String category, String action, String label);
}
