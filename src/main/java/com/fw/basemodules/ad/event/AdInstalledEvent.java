/*
 * Wraps one AdRecordStore.AdRecord in a final field, so every subscriber sees the same click row
 * of the installed ad.
 */
package com.fw.basemodules.ad.event;

import com.fw.basemodules.ad.db.AdRecordStore;

/**
 * EventBus event: the app of a clicked ad was installed; record is its stored click.
 */
public final class AdInstalledEvent {
    public final AdRecordStore.AdRecord record;

    public AdInstalledEvent(AdRecordStore.AdRecord record) {
        this.record = record;
    }
}
