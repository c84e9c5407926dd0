// Stand-in for Facebook Audience Network's com.facebook.ads.NativeAd: the network is not rebuilt, so
// loadAd() reports "no fill" to the listener (posted on the main thread, as the SDK does) and no ad data exists.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final Context context;
    private final String placementId;
    private AdListener listener;
    private View registeredView;
    private View.OnTouchListener touchListener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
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
                if (listener != null) {
                    listener.onError(NativeAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return false;
    }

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

    public void registerViewForInteraction(View view) {
        registeredView = view;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
        registeredView = view;
    }

    public void unregisterView() {
        registeredView = null;
    }

    public void setOnTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void destroy() {
        listener = null;
        registeredView = null;
    }

    public static class Image {
        private final String url;

        public Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
