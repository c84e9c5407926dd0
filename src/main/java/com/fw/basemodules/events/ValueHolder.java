/*
 * Public mutable wrapper around a single String, which may be null.
 */
package com.fw.basemodules.events;

public final class ValueHolder {
    public String value;

    public ValueHolder(String value) {
        this.value = value;
    }
}
