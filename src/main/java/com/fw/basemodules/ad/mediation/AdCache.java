/*
 * Keeps ads that have already loaded, grouped by placement, in one shared instance that is created
 * on first use. The store is a map from placement id to a list of AdCandidate objects. getAd sorts
 * a placement's list in place by AdCandidate's natural order and returns the first entry that
 * isExpired still accepts. removeAd and removeAdByName take entries out after use, and AdLoader
 * also reads the map directly.
 */
package com.fw.basemodules.ad.mediation;

import android.text.TextUtils;

import com.fw.basemodules.ad.adapters.AdCandidate;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存中的广告
 *
 */
public final class AdCache {
    /**
     * Raw map from a boxed placement id to a List of AdCandidate; the int placement ids used for
     * lookups are autoboxed to Integer.
     */
    public ConcurrentHashMap cache = new ConcurrentHashMap();
    private static AdCache instance = null;

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    /**
     * 取出缓存中的广告，排序
     *
     * @param placementId 广告位ID
     * @return 排序后第一个未过期的广告，没有则返回 null
     */
    public final AdCandidate getAd(int placementId) {
        List list = (List) cache.get(placementId);
        if (list != null && !list.isEmpty()) {
            // Sorting changes the cached list itself, so code that iterates it later sees this
            // order. Expired entries found here are skipped but stay in the list.
            Collections.sort(list);
            Iterator iterator = list.iterator();

            while (iterator.hasNext()) {
                AdCandidate adCandidate = (AdCandidate) iterator.next();
                // 如果缓存的广告没有过期，直接返回 此广告
                if (!isExpired(adCandidate.timestamp)) {
                    return adCandidate;
                }
            }
        }

        return null;
    }

    public static boolean isExpired(long timestamp) {
        // 广告是否过期 广告过期时间为50分钟
        if (System.currentTimeMillis() - timestamp > 3000000L) {
            return true;
        }
        return false;
    }

    /**
     * 移除缓存中的广告
     *
     * @param placementId 广告位ID
     * @param candidate   广告对象
     */
    public final void removeAd(int placementId, AdCandidate candidate) {
        if (candidate != null) {
            List list = (List) cache.get(placementId);
            if (list != null && !list.isEmpty()) {
                // Removal uses the list's equals check and removes only the first equal element.
                list.remove(candidate);
            }
        }
    }

    /**
     * 根据广告名称删除
     *
     * @param placementId 广告位ID
     * @param adName      广告名称
     */
    public final void removeAdByName(int placementId, String adName) {
        List list = (List) cache.get(placementId);
        if (list != null && !list.isEmpty()) {

            Iterator iterator = list.iterator();

            AdCandidate candidate;
            // Stops at the first candidate whose name matches adName, and TextUtils.equals also
            // treats two nulls as equal. If the iterator runs out first, candidate is set to null
            // and nothing is removed.
            do {
                if (!iterator.hasNext()) {
                    candidate = null;
                    break;
                }

                candidate = (AdCandidate) iterator.next();
            } while (!TextUtils.equals(adName, candidate.name));

            if (candidate != null) {
                list.remove(candidate);
            }
        }
    }
}
