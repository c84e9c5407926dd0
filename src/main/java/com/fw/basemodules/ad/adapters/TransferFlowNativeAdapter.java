/*
 * TransferFlowNativeAdapter shows a TransferFlow's ad in a native layout. It copies the ad's image
 * and icon URLs, title, description and action text at construction, then fills whichever layout
 * views exist, loading images through Picasso. Finally it registers the view with the flow, either
 * with the list from setClickableViews or without one.
 */
package com.fw.basemodules.ad.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fw.basemodules.R;
import com.fw.basemodules.ad.transferflows.TransferFlow;
import com.fw.basemodules.ad.transferflows.TransferFlowAd;

import java.util.ArrayList;
import java.util.List;

public final class TransferFlowNativeAdapter extends NativeAdAdapter {
    private TransferFlow flow;
    private List clickableViews = new ArrayList<>();

    public TransferFlowNativeAdapter(Context context, TransferFlow flow) {
        this.flow = flow;
        this.context = context;

        network = "tr";
        format = 2;
        if (flow != null) {
            TransferFlowAd flowAd = flow.ad;
            // flow.ad is read without a null check, so a non-null flow is expected to carry an ad.
            imageUrl = flowAd.imageUrl;
            iconUrl = flowAd.iconUrl;
            title = flowAd.title;
            body = flowAd.description;
            callToAction = flowAd.actionText;
        }
    }

    @Override
    public final boolean show(ViewGroup view) {
        boolean succeed = false;
        container = view;
        if (container != null && flow != null) {
            ImageView ivImage = (ImageView) view.findViewById(R.id.whirl_ad_image);
            ImageView ivIcon = (ImageView) view.findViewById(R.id.whirl_ad_icon);
            TextView tvTitle = (TextView) view.findViewById(R.id.whirl_ad_title);
            TextView tvDesc = (TextView) view.findViewById(R.id.whirl_ad_desc);
            TextView tvCta = (TextView) view.findViewById(R.id.whirl_ad_action);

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
                // The call-to-action view is also made visible here, which the other native
                // adapters do not do.
                tvCta.setVisibility(View.VISIBLE);
            }

            // A non-empty list is passed so only those views are registered. Otherwise the
            // overload without a list is used.
            if (clickableViews != null && clickableViews.size() > 0) {
                flow.registerView(flow.ad, view, clickableViews, null);
            } else {
                flow.registerView(flow.ad, view, null);
            }

            succeed = true;
        }

        return succeed;
    }

    @Override
    public final void setClickableViews(List views) {
        // A null argument keeps the previous list, which starts empty.
        if (views != null) {
            clickableViews = views;
        }
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
