/*
 * Picasso Callback that shows the style's contentLayout once a load succeeds; on error it does
 * nothing, so the layout keeps its earlier visibility.
 */
package com.fw.basemodules.ad.view;

import android.view.View;

import com.squareup.picasso.Callback;

final class Style3ShowCoverTask implements Callback {
    final AdFullScreenStyle3 style;

    Style3ShowCoverTask(AdFullScreenStyle3 style) {
        this.style = style;
    }

    @Override
    public void onSuccess() {
        this.style.contentLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
    }
}
