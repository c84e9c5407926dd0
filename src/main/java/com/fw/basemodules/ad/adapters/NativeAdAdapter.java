/*
 * NativeAdAdapter is the shared base for native-format adapters. It holds the ad's text and image
 * fields, the context and the container last passed to show(), and it requires a way to set
 * clickable views.
 */
package com.fw.basemodules.ad.adapters;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

public abstract class NativeAdAdapter extends AdAdapter {
    protected String imageUrl;
    protected String iconUrl;
    protected String title;
    protected String body;
    protected String callToAction;
    protected Context context;
    protected ViewGroup container;

    public abstract void setClickableViews(List views);
}
