package com.fw.basemodules.ad.view;

import com.squareup.picasso.Callback;

/**
 * Makes the content and action views visible; 0 is View.VISIBLE.
 */
final class Style3ShowViewsTask implements Callback {
    final AdFullScreenStyle3 style;

    Style3ShowViewsTask(AdFullScreenStyle3 adFullScreenStyle3) {
        this.style = adFullScreenStyle3;
    }

    @Override
    public void onSuccess() {
        this.style.contentLayout.setVisibility(0);
        this.style.actionButton.setVisibility(0);
    }

    @Override
    public void onError() {
    }
}
