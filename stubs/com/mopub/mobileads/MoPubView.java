// Stand-in for MoPub's banner view com.mopub.mobileads.MoPubView: the network is not included, so loadAd()
// reports NO_FILL to the banner listener (posted on the main thread) and the view stays empty.
package com.mopub.mobileads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
    }

    /**
     * Ignored here, as is setAutorefreshEnabled; MoPub uses this id to request the banner.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onBannerFailed(MoPubView.this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void destroy() {
        listener = null;
    }

    /**
     * Only onBannerFailed is declared; MoPub's listener also has onBannerLoaded, onBannerClicked,
     * onBannerExpanded and onBannerCollapsed.
     */
    public interface BannerAdListener {
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
    }
}
