/*
 * The change happens only in onSuccess, once a Picasso load finishes. onError does nothing, so
 * after a failed image both views keep whatever visibility they had before.
 */
package com.fw.basemodules.ad.view;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Makes the content and action views visible.
 */
final class Style3ShowViewsTask implements Callback {
    final AdFullScreenStyle3 style;

    Style3ShowViewsTask(AdFullScreenStyle3 style) {
        this.style = style;
    }

    @Override
    public void onSuccess() {
        this.style.contentLayout.setVisibility(View.VISIBLE);
        this.style.actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
    }
}
