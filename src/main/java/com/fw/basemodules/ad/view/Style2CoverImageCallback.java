/*
 * Picasso Target that puts a loaded bitmap into the style's coverImage through setCoverBitmap. The
 * failure and prepare callbacks do nothing. A failed load therefore leaves the cover image as it
 * was, and no placeholder is ever shown.
 */
package com.fw.basemodules.ad.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class Style2CoverImageCallback implements Target {
    final Style2CoverLoader owner;

    Style2CoverImageCallback(Style2CoverLoader owner) {
        this.owner = owner;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        this.owner.style.setCoverBitmap(this.owner.style.coverImage, bitmap);
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
