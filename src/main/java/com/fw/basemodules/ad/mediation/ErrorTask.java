/*
 * Handles an adapter error on the loader's handler thread. In mode 1 the listener gets
 * onLoadFailed; in the parallel modes the error counts as one finished adapter in checkAllLoaded.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.adapter.AdAdapter;

import org.json.JSONObject;

final class ErrorTask implements Runnable {

    final AdLoader loader;
    final AdAdapter adapter;
    final int errorCode;
    final JSONObject errorJson;

    ErrorTask(AdLoader loader, AdAdapter adapter, int errorCode, JSONObject errorJson) {
        this.loader = loader;
        this.adapter = adapter;
        this.errorCode = errorCode;
        this.errorJson = errorJson;
    }

    @Override
    public final void run() {
        if (loader.responseStatus == 1) {
            if (loader.listener != null) {
                loader.listener.onLoadFailed();
            }
        } else {
            loader.checkAllLoaded();
        }
    }
}
