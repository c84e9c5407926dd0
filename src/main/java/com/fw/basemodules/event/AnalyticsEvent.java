/*
 * Mutable holder: name is public and not final, so any subscriber can read or change it.
 */
package com.fw.basemodules.event;

/** EventBus event carrying an analytics event name; the application forwards it to app events. */
public class AnalyticsEvent {
    public String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }
}
