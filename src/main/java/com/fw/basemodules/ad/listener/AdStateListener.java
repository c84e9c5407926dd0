package com.fw.basemodules.ad.listener;

import com.fw.basemodules.ad.mediation.adapters.BaseAd;

/**
 * Besides load results, adapters also call onLoaded from their click callbacks.
 */
public interface AdStateListener {
    public void onLoadFailed();

    public void onLoaded(BaseAd ad);

    public void onClosed();
}
