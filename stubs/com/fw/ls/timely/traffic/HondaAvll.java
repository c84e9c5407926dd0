// Stand-in for the native-ad card of the maker's lock-screen library (com.fw.ls.timely), which no registry serves:
// it shows the ad it is handed (the no-fill ad stand-ins hand it none).
package com.fw.ls.timely.traffic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;
import com.fw.basemodules.ad.report.AdReporter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Native ad card (cover, icon, title, text, call to action, AdChoices) used under the boost
 * shortcut's result.
 */
public class HondaAvll extends FrameLayout {
    private final ImageView coverView;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView bodyView;
    private final TextView actionView;
    private final ViewGroup adChoicesContainer;

    public HondaAvll(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.honda_avll, this, true);
        coverView = (ImageView) findViewById(R.id.honda_ad_cover);
        iconView = (ImageView) findViewById(R.id.honda_ad_icon);
        titleView = (TextView) findViewById(R.id.honda_ad_title);
        bodyView = (TextView) findViewById(R.id.honda_ad_body);
        actionView = (TextView) findViewById(R.id.honda_ad_action);
        adChoicesContainer = (ViewGroup) findViewById(R.id.honda_ad_choices);
    }

    /**
     * Shows the ad of the given slot and reports it as shown under placementId.
     */
    public void bindAd(NativeAd ad, int adType, String placementId) {
        titleView.setText(ad.getAdTitle());
        bodyView.setText(ad.getAdBody());
        actionView.setText(ad.getAdCallToAction());
        if (ad.getAdIcon() != null) {
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(iconView);
        }
        if (ad.getAdCoverImage() != null) {
            Picasso.with(getContext()).load(ad.getAdCoverImage().getUrl()).into(coverView);
        }
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdChoicesView(getContext(), ad, true));
        List<View> clickables = new ArrayList<View>();
        clickables.add(actionView);
        clickables.add(coverView);
        ad.unregisterView();
        ad.registerViewForInteraction(this, clickables);
        AdReporter.reportShown(getContext(), ad, placementId, adType, null);
    }
}
