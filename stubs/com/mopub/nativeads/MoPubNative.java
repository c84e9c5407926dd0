// Stand-in for MoPub's com.mopub.nativeads.MoPubNative: the network is not included, so makeRequest() reports
// NETWORK_NO_FILL to the network listener (posted on the main thread).
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MoPubNative {
    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    /**
     * The renderer is ignored here.
     */
    public void registerAdRenderer(MoPubAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    /**
     * Only the failure callback exists; MoPub's listener also has onNativeLoad.
     */
    public interface MoPubNativeNetworkListener {
        void onNativeFail(NativeErrorCode errorCode);
    }
}
