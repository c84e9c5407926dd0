package com.fw.basemodules.ad.view;

import android.graphics.Bitmap;

/**
 * Sets the loaded bitmap as the AdFullScreenStyle2 cover image.
 */
final class Style2CoverImageCallback implements com.f.a.as {
    final Style2CoverLoader owner;

    Style2CoverImageCallback(Style2CoverLoader style2CoverLoader) {
        this.owner = style2CoverLoader;
    }

    @Override
    public void a(Bitmap bitmap) {
        this.owner.style.setCoverBitmap(this.owner.style.coverImageView, bitmap);
    }
}
