/*
 * Keeps three slot-keyed maps: listeners (lists of AdEventListener), pendingLoads (the one running
 * mediation loader per slot) and loadedAds. loadAd creates a mediation loader wired to a
 * SlotLoadListener. Its onLoaded path leads to onSlotLoaded and its onClosed path to onSlotFailed,
 * and both first drop the pendingLoads entry and destroy the loader, so a new load can start. A
 * loaded ad gets a SlotClickListener that forwards its clicks to the slot's listeners. Only
 * getInstance is synchronized; the maps are not.
 */
package com.fw.basemodules.ad.loader;

import android.content.Context;
import android.util.SparseArray;

import com.fw.basemodules.ad.adapters.AdAdapter;
import com.fw.basemodules.ad.adapters.FacebookNativeAdapter;
import com.fw.basemodules.ad.listener.AdStateListener;
import com.fw.basemodules.ad.model.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's ads per slot: screens register an AdEventListener for a slot and ask for a load; the
 * load runs through the mediation loader (config of the slot, then its networks) and the
 * resulting Facebook native ad is kept in loadedAds.get(slot) under key AdResult.TYPE_NATIVE.
 * Call it on the main thread; the listeners are called there too. A cancelled or finished load's
 * mediation loader is destroyed, so it reports nothing more.
 */
public final class AdLoader {
    private static AdLoader instance;

    private final Context context;

    /** slot -> HashMap (ad type -> AdResult) of the slot's loaded ads. */
    public final SparseArray loadedAds = new SparseArray();

    /**
     * Maps each slot to a List of AdEventListener; a slot's entry is never removed, only emptied
     * by removeListener.
     */
    private final SparseArray listeners = new SparseArray();
    /**
     * Maps each slot to its running mediation AdLoader; an entry means a load is in flight and
     * blocks another loadAd for that slot.
     */
    private final SparseArray pendingLoads = new SparseArray();

    private AdLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdLoader getInstance(Context context) {
        if (instance == null) {
            instance = new AdLoader(context);
        }
        return instance;
    }

    public final void addListener(int slot, AdEventListener listener) {
        List list = (List) listeners.get(slot);
        if (list == null) {
            list = new ArrayList();
            listeners.put(slot, list);
        }
        // A listener added twice is kept once, so it hears each event once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public final void removeListener(int slot, AdEventListener listener) {
        List list = (List) listeners.get(slot);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Starts a load for the slot unless one is already running. The listeners get onAdRequested
     * now and onAdLoaded/onAdUpdated or onAdError when it ends.
     */
    public final void loadAd(int slot) {
        // A second loadAd while one is running returns silently, and the listeners get no second
        // onAdRequested.
        if (pendingLoads.get(slot) != null) {
            return;
        }
        for (Object listener : listenersOf(slot)) {
            ((AdEventListener) listener).onAdRequested();
        }
        com.fw.basemodules.ad.mediation.AdLoader loader = new com.fw.basemodules.ad.mediation.AdLoader(context, slot);
        // The listener holds the loader so it can destroy it when the load ends.
        loader.listener = new SlotLoadListener(slot, loader);
        // Registered before load(), so a result reported during load() still finds and removes
        // this entry rather than leaving a stale one.
        pendingLoads.put(slot, loader);
        loader.load();
    }

    /**
     * Stops the slot's running load; its listeners hear nothing more about it.
     */
    public final void cancelAd(int slot) {
        com.fw.basemodules.ad.mediation.AdLoader loader = (com.fw.basemodules.ad.mediation.AdLoader) pendingLoads.get(slot);
        if (loader != null) {
            // Removed first so the slot can be loaded again; destroying the loader keeps its
            // SlotLoadListener from reporting.
            pendingLoads.remove(slot);
            loader.destroy();
        }
    }

    /**
     * Forgets the slot's loaded ads.
     */
    public final void clearAd(int slot) {
        // Listeners are not told; the slot's next loaded ad is then reported as onAdLoaded, not
        // onAdUpdated.
        loadedAds.remove(slot);
    }

    private List listenersOf(int slot) {
        List list = (List) listeners.get(slot);
        // A copy, so a listener may remove itself while being called.
        return list != null ? new ArrayList(list) : new ArrayList();
    }

    final void onSlotLoaded(int slot, com.fw.basemodules.ad.mediation.AdLoader loader, AdAdapter ad) {
        // Runs before the type check, so a non-Facebook result also frees the slot for a new load.
        pendingLoads.remove(slot);
        loader.destroy();
        if (!(ad instanceof FacebookNativeAdapter)) {
            // Only Facebook native ads can be shown by the app's screens.
            onSlotFailed(slot);
            return;
        }
        ad.setListener(new SlotClickListener(slot));
        AdResult result = new FacebookAdResult(((FacebookNativeAdapter) ad).nativeAd, ad.config.placementId);
        HashMap ads = (HashMap) loadedAds.get(slot);
        // update is true only when a native ad already sat in the slot: the first load gives
        // onAdLoaded, the next load gives onAdUpdated.
        boolean update = ads != null && ads.get(AdResult.TYPE_NATIVE) != null;
        if (ads == null) {
            ads = new HashMap();
            loadedAds.put(slot, ads);
        }
        ads.put(AdResult.TYPE_NATIVE, result);
        for (Object listener : listenersOf(slot)) {
            if (update) {
                ((AdEventListener) listener).onAdUpdated(result);
            } else {
                ((AdEventListener) listener).onAdLoaded(result);
            }
        }
    }

    /**
     * Each listener gets its own new AdError, which carries no details.
     */
    final void onSlotFailed(int slot) {
        for (Object listener : listenersOf(slot)) {
            ((AdEventListener) listener).onAdError(new AdError());
        }
    }

    /**
     * Result of one slot's mediation load. onLoadFailed only tells that one network failed (the
     * waterfall goes on); onClosed is the end without an ad.
     */
    final class SlotLoadListener implements AdStateListener {
        private final int slot;
        private final com.fw.basemodules.ad.mediation.AdLoader loader;

        SlotLoadListener(int slot, com.fw.basemodules.ad.mediation.AdLoader loader) {
            this.slot = slot;
            this.loader = loader;
        }

        @Override
        public void onLoadFailed() {
        }

        @Override
        public void onLoaded(AdAdapter ad) {
            onSlotLoaded(slot, loader, ad);
        }

        @Override
        public void onClosed() {
            pendingLoads.remove(slot);
            loader.destroy();
            onSlotFailed(slot);
        }
    }

    /**
     * A click on a shown ad of the slot.
     */
    final class SlotClickListener implements AdAdapter.AdListener {
        private final int slot;

        SlotClickListener(int slot) {
            this.slot = slot;
        }

        @Override
        public void onAdEvent(AdAdapter ad) {
            // Clicks reach the listeners the slot has when the click happens, not the ones it had
            // at load time.
            for (Object listener : listenersOf(slot)) {
                ((AdEventListener) listener).onAdClicked();
            }
        }
    }
}
