/*
 * Passes each bitmap delivered to a straight to the owning StyleCoverLoader's style, which sets it
 * on coverImageView.
 */
package com.fw.basemodules.ad.view;

import android.graphics.Bitmap;

final class ImageLoadCallback implements com.f.a.as {
    final StyleCoverLoader owner;

    ImageLoadCallback(StyleCoverLoader loader) {
        this.owner = loader;
    }

    @Override
    public void a(Bitmap bitmap) {
        this.owner.style.setCoverBitmap(this.owner.style.coverImageView, bitmap);
    }
}
