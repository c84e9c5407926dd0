/*
 * Touch listener that logs a click each time a gesture ends with ACTION_UP, always with click type
 * 1, then calls the optional callback. It returns false, so the touch is not consumed and the
 * view's own handling still runs.
 */
package com.fw.basemodules.ad.stats;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.NativeAd;

final class AdTouchListener implements View.OnTouchListener {
    final Context context;
    final NativeAd ad;
    final int viewIndex;
    final int clickType;
    final String source;
    final AdEventLogger.OnAdClickListener listener;

    AdTouchListener(Context ctx, NativeAd nativeAd, int viewId, String key,
                    AdEventLogger.OnAdClickListener lsn) {
        context = ctx;
        ad = nativeAd;
        viewIndex = viewId;
        clickType = 0x01;
        source = key;
        listener = lsn;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            AdEventLogger.logAdClick(context, ad, viewIndex, clickType, source);
            if (listener != null) {
                listener.onAdClick();
            }
        }
        return false;
    }
}
