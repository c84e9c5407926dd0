/*
 * Picasso Target that sends a finished cover download to the style 4 view, which it reaches
 * through its Style4CoverLoader owner.
 */
package com.fw.basemodules.ad.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Sets the loaded bitmap as the AdFullScreenStyle4 cover image.
 */
final class Style4CoverImageCallback implements Target {
    final Style4CoverLoader owner;

    Style4CoverImageCallback(Style4CoverLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.owner.style.setCoverBitmap(this.owner.style.coverImage, bitmap);
    }

    /**
     * A failed load leaves the cover image and its visibility as they were.
     */
    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    /**
     * No placeholder is set while the image loads.
     */
    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
