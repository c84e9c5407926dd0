// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: the network is not included, so
// loadAd() reports "no fill" to the listener (posted on the main thread, as the SDK does) and no ad data exists.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(NativeAd.this, AdError.NO_FILL);
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

    /**
     * The ad assets are always null because no ad ever loads; Image.url is never set.
     */
    public Image getAdCoverImage() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    /**
     * Both register methods, unregisterView and setOnTouchListener do nothing here, where the SDK
     * attaches click and impression tracking to the views.
     */
    public void registerViewForInteraction(View view) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
    }

    public static class Image {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
