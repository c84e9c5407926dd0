package com.fw.basemodules.ad.mediation;

import android.content.Context;

import com.fw.basemodules.ad.config.AdConfigItem;
import com.fw.basemodules.ad.config.AdConfig;

import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 广告队列管理器 封装广告请求的规则和排期
 */
public final class AdConfigQueue {

    /**
     * count is the item total of the last non-empty response.
     */
    public int count = 0;

    /**
     * Rank of this queue's ads among the cached ads of other queues; copied into each adapter.
     */
    public int sortOrder = 0;
    AdConfig response;

    Context context;
    int placementId;
    List items;
    Iterator iterator;
    Comparator comparator = new PriceComparator();

    public AdConfigQueue(Context context, int placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /**
     * 从队列中读取下一个广告
     *
     * @return 下一个广告配置项，没有则返回 null
     */
    public final AdConfigItem nextItem() {
        // Returns null until a config has loaded. The single iterator returns each item once,
        // until a new response replaces it.
        if (iterator != null && iterator.hasNext()) {
            return (AdConfigItem) iterator.next();
        }

        return null;
    }
}
