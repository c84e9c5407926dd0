package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.mediation.adapter.AdAdapter;

final class LoadCompleteTask implements Runnable {

    final AdLoader adLoader;

    final AdAdapter adapter;


    LoadCompleteTask(AdLoader mediation, AdAdapter adAdapter) {
        adLoader = mediation;
        adapter = adAdapter;
    }

    @Override
    public final void run() {
        // In mode 1 a single success ends the load. In other modes it counts toward
        // checkAllLoaded.
        if (adLoader.responseStatus == 1) {
            adLoader.loading = false;

            if (adLoader.listener != null) {
            }
        } else {
            adLoader.checkAllLoaded();
        }
    }
}
