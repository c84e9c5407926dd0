/*
 * Orders config items by price from highest to lowest. For 1.5 against 0.8, compare returns -1, so
 * 1.5 comes first; equal prices return 0.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.config.AdConfigItem;

import java.util.Comparator;

final class PriceComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        float price1 = ((AdConfigItem) o1).price;
        float price2 = ((AdConfigItem) o2).price;

        if (price1 < price2) {
            return 1;
        } else {
            return price1 > price2 ? -1 : 0;
        }
    }
}
