/*
 * Lays a cover view the full size of an AdFullScreenStyle2 over it, and makes a tap on that cover
 * open NotifyFBAdDialogNoPadding for the stored ad. The cover is inflated only once and kept in
 * the style's coverOverlay field. Each later run detaches that same view and adds it again, sized
 * to the style's width and height at that moment.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;

final class AddStyle2CoverTask implements Runnable {
    final int index;
    final String title;
    final int mode;
    final AdFullScreenStyle2 style;
    final NativeAd ad;
    final int flag;

    AddStyle2CoverTask(AdFullScreenStyle2 style, NativeAd ad, String title, int index) {
        this.style = style;
        this.ad = ad;
        this.title = title;
        // flag and mode are fixed at 0 and 1 here. Style2CoverClickListener passes them, with
        // title and index, unchanged to the dialog.
        this.flag = 0;
        this.index = index;
        this.mode = 1;
    }

    @Override
    public void run() {
        if (this.style.coverOverlay == null) {
            this.style.coverOverlay = ((LayoutInflater) this.style.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ad_style_cover, null, false);
        } else {
            // The view must be removed before it is added again, because addView throws
            // IllegalStateException for a child that already has a parent.
            this.style.removeView(this.style.coverOverlay);
        }
        this.style.addView(this.style.coverOverlay, new RelativeLayout.LayoutParams(this.style.getWidth(), this.style.getHeight()));
        this.style.coverOverlay.setOnClickListener(new Style2CoverClickListener(this));
    }
}
