/*
 * Callback contract for the load outcome and the closing of an ad.
 */
package com.fw.basemodules.ad.listener;

import com.fw.basemodules.ad.adapters.AdAdapter;

public interface AdStateListener {
    public void onLoadFailed();

    public void onLoaded(AdAdapter ad);

    public void onClosed();
}
