/*
 * Receives the config result before the loader does. When the response has items, it sorts them by
 * descending price and stores the response, the items, a fresh iterator and the count in the
 * AdConfigQueue. It then forwards the result to the wrapped callback and logs success or failure
 * to the app's analytics forwarder when one is set.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.callback.AnalyticsCallback;
import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.preload.PreloadHelper;
import com.fw.basemodules.ad.config.AdConfig;

import java.util.Collections;
import java.util.List;

final class ConfigResponseListener implements PreloadHelper.PreloadCallback {

        final AdConfigQueue queue;
        final PreloadHelper.PreloadCallback callback;

        ConfigResponseListener(AdConfigQueue adConfigQueue, PreloadHelper.PreloadCallback listener) {
        this.queue = adConfigQueue;
        this.callback = listener;
    }

    @Override
    public final void onLoaded(AdConfig response) {
        // A null or empty response leaves the queue's previous items in place, but is still
        // forwarded below.
        if (response != null && response.itemCount() > 0) {
            List items = response.items;
            // Sorts the response's own list in place, highest price first, so nextItem returns the
            // best-paying item first.
            Collections.sort(items, this.queue.comparator);
            this.queue.response = response;
            this.queue.items = items;
            // A new iterator restarts nextItem from the top for this response.
            this.queue.iterator = items.iterator();
            this.queue.count = items.size();
        }

        if (callback != null) {
            callback.onLoaded(response);
        }
        AnalyticsCallback eventLogger = AppConfigHolder.getInstance(this.queue.context).config.eventForwarder;

        if ( eventLogger!= null) {
            eventLogger.logEvent("mediation", "getConfig_B", "success");
        }
    }

    @Override
    public final void onFailed() {

        if (callback != null) {
            callback.onFailed();
        }
        AnalyticsCallback eventLogger = AppConfigHolder.getInstance(this.queue.context).config.eventForwarder;
        if ( eventLogger!= null) {
            eventLogger.logEvent("mediation", "getConfig_B", "fail");
        }
    }
}
