/*
 * Wraps each ad network's SDK behind one base type that the mediation AdLoader drives. A caller
 * uses createAndLoad, which picks a subclass from the format code and the network code and then
 * calls its load. Each subclass first checks the shared AdCache singleton through hasCachedAd. On
 * a network callback it stores the wrapped ad with cacheAd and reports through notifySuccess or
 * notifyFailure. Those two methods post ShowAdTask objects to the manager's main handler, so
 * results reach AdLoader on that handler's thread and not on the SDK's callback thread.
 */
package com.fw.basemodules.ad.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.fw.basemodules.ad.mediation.AdCache;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.mediation.NativeAdRequestTask;
import com.fw.basemodules.ad.adapters.AdCandidate;

import com.fw.basemodules.ad.config.AdConfigItem;

import java.util.ArrayList;
import java.util.List;

public abstract class AdAdapter {
    /**
     * Chooses the subclass from format and the network code: format 1 gives an interstitial, 2 a
     * native ad and 4 a banner. Format 4 accepts only "mp", and the codes are compared ignoring
     * case. Any other format or code reaches the final return and yields null, so format 4 with
     * "fb" returns null. A VerifyError thrown while constructing an adapter is caught, and the
     * method then also returns null.
     */
    private static AdAdapter createAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config, boolean isVideoPreferred) {
        switch (format) {
            case 1:
                try {
                    if ("fb".equalsIgnoreCase(config.network)) {
                        return new FacebookInterstitialAdapter(manager, adPosition, format, config);
                    } else if ("am".equalsIgnoreCase(config.network)) {
                        return new AdMobInterstitialAdapter(manager, adPosition, format, config);
                    } else if ("mp".equalsIgnoreCase(config.network)) {
                        return new MoPubInterstitialAdapter(manager, adPosition, format, config);
                    } else if ("tr".equalsIgnoreCase(config.network)) {
                        return new TransferInterstitialAdapter(manager, adPosition, format, config, isVideoPreferred);
                    }
                } catch (VerifyError e) {
                }
                break;
            case 2:
                try {
                    if ("fb".equalsIgnoreCase(config.network)) {
                        return new FacebookNativeAdapter(manager, adPosition, format, config);
                    } else if ("am".equalsIgnoreCase(config.network)) {
                        return new AdMobNativeAdapter(manager, adPosition, format, config);
                    } else if ("mp".equalsIgnoreCase(config.network)) {
                        return new MoPubNativeAdapter(manager, adPosition, format, config);
                    } else if ("tr".equalsIgnoreCase(config.network)) {
                        return new TransferNativeAdapter(manager, adPosition, format, config, isVideoPreferred);
                    }
                } catch (VerifyError e) {
                }
                break;
            case 4:
                try {
                    if ("mp".equalsIgnoreCase(config.network)) {
                        return new MoPubBannerAdapter(manager, adPosition, format, config);
                    }
                } catch (VerifyError e) {
                }
                break;
        }
        return null;
    }

    /**
     * A null from createAdapter becomes an Exception carrying "Invalid adapter". Otherwise load is
     * called before the adapter is returned, so the caller always gets an adapter whose request
     * has already started or whose cached result has already been posted.
     */
    public static AdAdapter createAndLoad(AdLoader manager, int adPosition, int format, AdConfigItem config, boolean isVideoPreferred) throws Throwable {
        AdAdapter adapter = createAdapter(manager, adPosition, format, config, isVideoPreferred);
        if (adapter == null) {
            throw new Exception("Invalid adapter");
        } else {
            adapter.load();
            return adapter;
        }
    }

    public int loadMode;
    public AdConfigItem config;
    public int adPosition;
    public int format;
    public int width;
    public int height;
    public Context context;
    public int sortOrder;
    protected final AdLoader manager;

    /**
     * Copies responseStatus, size and context from the manager once, at construction, so later
     * changes on the manager are not seen here. sortOrder stays 0 when the manager has no
     * configQueue.
     */
    public AdAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        this.manager = manager;
        loadMode = manager.responseStatus;
        this.adPosition = adPosition;
        this.config = config;
        this.format = format;
        width = manager.width;
        height = manager.height;
        context = manager.context;
        if (manager.configQueue != null) {
            sortOrder = manager.configQueue.sortOrder;
        }
    }

    public abstract void load();

    /**
     * The codes 1 and -1 mark a success with no error code. Posting to mainHandler means AdLoader
     * handles the result later on that handler's thread, not inside the SDK callback.
     */
    public final void notifySuccess() {
        manager.mainHandler.post(new AdLoader.ShowAdTask(manager, this, 1, -1));
    }

    /**
     * In load mode 1 the manager is asked to retry first, and the failure is posted only when
     * retryLoad returns false. In every other mode the failure, code 2 with the network's error
     * code, is posted at once.
     */
    public final void notifyFailure(int errorCode) {
        if (loadMode != 1) {
            manager.mainHandler.post(new AdLoader.ShowAdTask(manager, this, 2, errorCode));
        } else if (!manager.retryLoad()) {
            manager.mainHandler.post(new AdLoader.ShowAdTask(manager, this, 2, errorCode));
        }
    }

    /**
     * Posts a NativeAdRequestTask for the given adapter to the main handler instead of requesting
     * anything on the current thread.
     */
    public final void dispatchAd(AdAdapter adapter) {
        manager.mainHandler.post(new NativeAdRequestTask(manager, adapter));
    }

    // Returns true when a cached, unexpired ad for this placement is available.
    public final boolean hasCachedAd() {
        // Load mode 3 skips the cache entirely and always answers false. In other modes the list
        // for adPosition is searched for the first candidate whose name equals this config's
        // placementId. An expired match is removed from the cache and false is returned, so the
        // next call goes to the network.
        boolean result = false;
        if (loadMode != 3) {
            AdCache cache = AdCache.getInstance();
            String placementId = config.placementId;
            List list = (List) cache.cache.get(adPosition);
            AdCandidate ad = null;
            if (list != null && !list.isEmpty()) {
                for (Object item : list) {
                    AdCandidate candidate = (AdCandidate) item;
                    if (TextUtils.equals(placementId, candidate.name)) {
                        ad = candidate;
                        break;
                    }
                }
            }
            if (ad == null) {
                result = false;
            } else {
                result = !AdCache.getInstance().isExpired(ad.timestamp);
                if (!result) {
                    AdCache.getInstance().removeAd(adPosition, ad);
                }
            }
        }
        return result;
    }

    /**
     * Stamps the candidate with the current time, which hasCachedAd later passes to isExpired. In
     * mode 3, entries with the same name are removed through removeAdByName before the new one is
     * appended. Other modes only append. For example, two loads of placement "p" in mode 2 leave
     * two "p" entries, and hasCachedAd finds the earlier one first.
     */
    public final void cacheAd(com.fw.basemodules.ad.adapters.AdAdapter ad) {
        AdCandidate candidate = new AdCandidate(ad, config.placementId, true, config.weight, System.currentTimeMillis(), config.sortOrder);
        if (loadMode == 3) {
            AdCache cache = AdCache.getInstance();
            List list = (List) cache.cache.get(adPosition);
            if (list == null) {
                List newList = new ArrayList<>();
                newList.add(candidate);
                cache.cache.put(adPosition, newList);
            } else {
                cache.removeAdByName(adPosition, candidate.name);
                list.add(candidate);
            }
        } else {
            AdCache cache = AdCache.getInstance();
            List list = (List) cache.cache.get(adPosition);
            if (list == null) {
                List newList = new ArrayList<>();
                newList.add(candidate);
                cache.cache.put(adPosition, newList);
            } else {
                list.add(candidate);
            }
        }
    }
}
