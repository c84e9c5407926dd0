/*
 * FacebookNativeAdapter wraps a Facebook native ad, copying its cover and icon URLs, title, body
 * and call to action at construction. show() loads the images into the layout through Picasso,
 * sets the texts and adds an AdChoices view when its container id exists. It then registers either
 * the container or the list passed to setClickableViews with the ad for interaction, so
 * setClickableViews must run before show() to take effect.
 */
package com.fw.basemodules.ad.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;

import java.util.ArrayList;
import java.util.List;

public final class FacebookNativeAdapter extends NativeAdAdapter {
    public NativeAd nativeAd;
    /**
     * This starts empty, so show() registers the whole container until a non-null list is
     * supplied.
     */
    private List clickableViews = new ArrayList<>();

    public FacebookNativeAdapter(Context context, NativeAd adNative) {
        nativeAd = adNative;
        this.context = context;

        network = "fb";
        format = 2;
        if (nativeAd != null) {
            // URLs are taken only when the cover or icon object exists. Otherwise they stay null,
            // and show() skips the matching image view.
            if (adNative.getAdCoverImage() != null) {
                imageUrl = adNative.getAdCoverImage().getUrl();
            }
            if (adNative.getAdIcon() != null) {
                iconUrl = adNative.getAdIcon().getUrl();
            }
            title = adNative.getAdTitle();
            body = adNative.getAdBody();
            callToAction = adNative.getAdCallToAction();
        }
    }

    @Override
    public final boolean show(ViewGroup view) {
        boolean succeed = false;
        container = view;
        if (container != null && nativeAd != null) {
            ImageView ivImage = (ImageView) container.findViewById(R.id.whirl_ad_image);
            ImageView ivIcon = (ImageView) container.findViewById(R.id.whirl_ad_icon);
            TextView tvTitle = (TextView) container.findViewById(R.id.whirl_ad_title);
            TextView tvDesc = (TextView) container.findViewById(R.id.whirl_ad_desc);
            TextView tvCta = (TextView) container.findViewById(R.id.whirl_ad_action);
            ViewGroup containerChoice = (ViewGroup) container.findViewById(R.id.whirl_ad_choice_container);

            // Picasso loads asynchronously, so the image may appear after show() has already
            // returned true.
            if (!TextUtils.isEmpty(imageUrl) && ivImage != null) {
                Picasso.with(context).load(imageUrl).into(ivImage, null);
            }
            if (!TextUtils.isEmpty(iconUrl) && ivIcon != null) {
                Picasso.with(context).load(iconUrl).into(ivIcon, null);
            }
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
            if (tvDesc != null) {
                tvDesc.setText(body);
            }
            if (tvCta != null) {
                tvCta.setText(callToAction);
            }
            if (containerChoice != null) {
                AdChoicesView choicesView = new AdChoicesView(context, nativeAd, true);
                containerChoice.addView(choicesView);
            }

            // A non-empty list limits clicks to those views. Otherwise the whole container is
            // registered.
            if (clickableViews != null && clickableViews.size() > 0) {
                nativeAd.registerViewForInteraction(container, clickableViews);
            } else {
                nativeAd.registerViewForInteraction(container);
            }

            // The result is true whenever container and ad are non-null, whichever layout views
            // were found.
            succeed = true;
        }

        return succeed;
    }

    @Override
    public final void setClickableViews(List views) {
        // A null argument keeps the previous list instead of clearing it.
        if (views != null) {
            clickableViews = views;
        }
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
