package com.fw.basemodules.ad.view;

final class Style3ShowCoverTask implements com.f.a.m {
    final AdFullScreenStyle3 style;

    Style3ShowCoverTask(AdFullScreenStyle3 adFullScreenStyle3) {
        this.style = adFullScreenStyle3;
    }

    /**
     * Shows only the content view; the action view keeps its current visibility.
     */
    @Override
    public void a() {
        this.style.contentView.setVisibility(0);
    }
}
