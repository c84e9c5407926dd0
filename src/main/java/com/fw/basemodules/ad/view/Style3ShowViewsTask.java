package com.fw.basemodules.ad.view;

/**
 * Makes the content and action views visible; 0 is View.VISIBLE.
 */
final class Style3ShowViewsTask implements com.f.a.m {
    final AdFullScreenStyle3 style;

    Style3ShowViewsTask(AdFullScreenStyle3 adFullScreenStyle3) {
        this.style = adFullScreenStyle3;
    }

    @Override
    public void a() {
        this.style.contentView.setVisibility(0);
        this.style.actionView.setVisibility(0);
    }
}
