/*
 * Binds one native ad, from Facebook or AdMob, into a fixed inflated layout whose views are public
 * so that subclasses and callers can restyle them. The Facebook path fills the texts, loads the
 * icon and cover through the overridable loadImages, installs a fresh AdChoices mark, registers
 * four views for clicks and reports the impression. The AdMob path only fills texts and drawables
 * and hides the AdChoices container. Subclasses change the look by overriding loadImages or by
 * extending setNativeAd, so they rely on the order of steps in setNativeAd.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;
import com.fw.basemodules.ad.report.AdReporter;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen native ad of the result page, style 1: cover image, icon, title, text and the call
 * to action, with the AdChoices mark. Styles 2 to 11 are variants of it. In mode 0 the same layout
 * shows the app's own promotion instead (no AdChoices).
 */
public class AdFullScreenStyle extends RelativeLayout implements NativeAdView {
    public View rootLayout;
    public View contentLayout;
    public TextView actionButton;
    public ImageView coverImage;
    public ImageView iconImage;
    public TextView titleText;
    public TextView summaryText;
    public ViewGroup adChoicesContainer;
    View coverOverlay;

    public AdFullScreenStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout under this view; each lookup below needs its id in that
        // layout, or the field stays null.
        LayoutInflater.from(context).inflate(R.layout.ad_full_screen_style, this, true);
        rootLayout = findViewById(R.id.root_layout);
        contentLayout = findViewById(R.id.content_layout);
        coverImage = (ImageView) findViewById(R.id.image1);
        iconImage = (ImageView) findViewById(R.id.ad_icon);
        titleText = (TextView) findViewById(R.id.title);
        summaryText = (TextView) findViewById(R.id.summary);
        actionButton = (TextView) findViewById(R.id.ad_open);
        adChoicesContainer = (ViewGroup) findViewById(R.id.ad_choices_container);
    }

    /**
     * 0 shows the app's own content (no AdChoices mark), any other mode an ad.
     */
    public void setMode(int mode) {
        // Only changes visibility; a later AdMob bind hides the container whatever mode was set.
        adChoicesContainer.setVisibility(mode == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Gives the page the background colour colorRes.
     */
    public void setViews(int colorRes) {
        rootLayout.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Makes the view visible as well as filling it, so a cover that was hidden earlier shows once
     * its bitmap arrives.
     */
    public void setCoverBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNativeAd(NativeAd ad, int slot, String tag) {
        titleText.setText(ad.getAdTitle());
        summaryText.setText(ad.getAdBody());
        actionButton.setText(ad.getAdCallToAction());
        // This is a virtual call, so a subclass override runs here, before the AdChoices mark and
        // the click registration.
        loadImages(ad);
        // Cleared first so that binding again does not stack a second AdChoices mark.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdChoicesView(getContext(), ad, true));
        // The summary text is not added, so it is left out of the views passed as clickable.
        List<View> clickables = new ArrayList<View>();
        clickables.add(actionButton);
        clickables.add(coverImage);
        clickables.add(iconImage);
        clickables.add(titleText);
        // Any earlier registration is released so only this view takes the ad's clicks.
        ad.unregisterView();
        ad.registerViewForInteraction(rootLayout, clickables);
        // Runs on every call, so binding the same ad twice reports it twice.
        AdReporter.reportShown(getContext(), ad, ad.getPlacementId(), slot, tag);
    }

    /**
     * Loads the icon and the cover of a Facebook ad into their views.
     */
    void loadImages(NativeAd ad) {
        // A missing icon or cover leaves the previous image of that view in place.
        if (ad.getAdIcon() != null) {
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(iconImage);
        }
        if (ad.getAdCoverImage() != null) {
            Picasso.with(getContext()).load(ad.getAdCoverImage().getUrl()).into(coverImage);
        }
    }

    @Override
    public void setNativeAdAdMobForApp(NativeAppInstallAd ad) {
        bindAdMob(ad.getHeadline(), ad.getBody(), ad.getCallToAction(), ad.getIcon(), ad.getImages());
    }

    @Override
    public void setNativeAdAdMobForContent(NativeContentAd ad) {
        bindAdMob(ad.getHeadline(), ad.getBody(), ad.getCallToAction(), ad.getLogo(), ad.getImages());
    }

    private void bindAdMob(CharSequence title, CharSequence body, CharSequence action,
                           com.google.android.gms.ads.formats.NativeAd.Image icon, List images) {
        titleText.setText(title);
        summaryText.setText(body);
        actionButton.setText(action);
        // A null icon or an empty image list keeps the drawable the view already had; only the
        // first image is used as the cover.
        if (icon != null) {
            iconImage.setImageDrawable(icon.getDrawable());
        }
        if (images.size() > 0) {
            coverImage.setImageDrawable(((com.google.android.gms.ads.formats.NativeAd.Image) images.get(0)).getDrawable());
        }
        adChoicesContainer.setVisibility(View.GONE);
    }
}
