/*
 * AdMobContentAdapter wraps a Google native ad, either an app-install ad or a content ad, and
 * copies its headline, body, first image, icon or logo, and call to action into the inherited
 * fields at construction. show() fills whichever of the layout's views exist and registers them on
 * a NativeContentAdView. It then swaps that view into the container's slot in the parent, so the
 * container ends up nested inside the ad view.
 */
package com.fw.basemodules.ad.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fw.basemodules.R;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public final class AdMobContentAdapter extends NativeAdAdapter {
    private NativeAd nativeAd;
    private NativeAd.Image image;
    private NativeAd.Image icon;

    public AdMobContentAdapter(Context context, NativeAd adNative) {
        nativeAd = adNative;
        this.context = context;

        network = "am";
        format = 2;
        // With a null ad the constructor stops after setting network and format. The text and
        // image fields stay null, and show() returns false because it checks nativeAd.
        if (nativeAd == null) {
            return;
        }

        // Both branches read the same text fields. The app-install ad supplies its icon, while the
        // content ad supplies its logo as the icon. Any other NativeAd subtype leaves every field
        // null.
        if (nativeAd instanceof NativeAppInstallAd) {
            NativeAppInstallAd contentAd = (NativeAppInstallAd) nativeAd;
            body = (String) contentAd.getBody();
            title = (String) contentAd.getHeadline();
            if (contentAd.getImages() != null && contentAd.getImages().size() > 0) {
                image = contentAd.getImages().get(0);
            }
            icon = contentAd.getIcon();
            callToAction = (String) contentAd.getCallToAction();
        } else if (nativeAd instanceof NativeContentAd) {
            NativeContentAd contentAd = (NativeContentAd) nativeAd;
            body = (String) contentAd.getBody();
            title = (String) contentAd.getHeadline();
            if (contentAd.getImages() != null && contentAd.getImages().size() > 0) {
                image = contentAd.getImages().get(0);
            }
            icon = contentAd.getLogo();
            callToAction = (String) contentAd.getCallToAction();
        }
    }

    @Override
    public final boolean show(ViewGroup view) {
        boolean succeed = false;
        container = view;
        if (container != null && nativeAd != null) {
            // Any of these ids may be absent from the container's layout; each missing view is
            // skipped below rather than failing the whole show.
            ImageView ivImage = (ImageView) container.findViewById(R.id.whirl_ad_image);
            ImageView ivIcon = (ImageView) container.findViewById(R.id.whirl_ad_icon);
            TextView tvTitle = (TextView) container.findViewById(R.id.whirl_ad_title);
            TextView tvDesc = (TextView) container.findViewById(R.id.whirl_ad_desc);
            TextView tvCta = (TextView) container.findViewById(R.id.whirl_ad_action);

            NativeContentAdView adView = new NativeContentAdView(context);

            if (image != null && image.getDrawable() != null && ivImage != null) {
                ivImage.setImageDrawable(image.getDrawable());
                adView.setImageView(ivImage);
            }
            if (icon != null && icon.getDrawable() != null && ivIcon != null) {
                ivIcon.setImageDrawable(icon.getDrawable());
                adView.setLogoView(ivIcon);
            }
            if (tvTitle != null) {
                tvTitle.setText(title);
                adView.setHeadlineView(tvTitle);
            }
            if (tvDesc != null) {
                tvDesc.setText(body);
                adView.setBodyView(tvDesc);
            }
            if (tvCta != null) {
                tvCta.setText(callToAction);
                adView.setCallToActionView(tvCta);
            }

            // Without a parent there is no slot to swap into, so this returns false even though
            // the views above were already filled.
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent == null) {
                return succeed;
            }

            // Put the ad view in the container's place and move the container inside it
            try {
                // The index and layout params are read before removal, so the ad view takes
                // exactly the container's old position and size. A container can have only one
                // parent, so it must be removed before adView.addView(container).
                int index = parent.indexOfChild(container);
                ViewGroup.LayoutParams lParams = container.getLayoutParams();

                parent.removeView(container);
                adView.addView(container);
                // The ad is attached to the ad view after the asset views are registered and the
                // container is inside it. On any exception the method returns false, and the
                // container may be left detached.
                adView.setNativeAd(nativeAd);
                parent.addView(adView, index, lParams);
                // Set only when the swap above did not throw.
                succeed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return succeed;
    }

    @Override
    public final void setClickableViews(List views) {

    }

    public final NativeAd getNativeAd() {
        return nativeAd;
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
