/*
 * A full-screen overlay that stays GONE until show(). show fills the card from a NativeAd,
 * registers it for the ad network's click handling and animates the balloons in; dismiss
 * unregisters the ad and hides the view, with or without a fly-off. The shown flag and the
 * nativeAd field track the open state between the two, and AdHelper reads shown to decide whether
 * to dismiss.
 */
package com.fw.basemodules.view;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's "egg": balloons rise over the screen carrying a native ad card. show() opens
 * it, dismiss() (close button, back key) closes it. Hidden until shown.
 */
public class BalloonsView extends FrameLayout implements View.OnClickListener {
    /** True while the balloons are open. */
    public boolean shown;

    private final View balloons;
    private final View adCard;
    private final ImageView iconView;
    private final TextView titleView;
    private final TextView bodyView;
    private final TextView actionView;
    private final ViewGroup adChoicesContainer;
    /**
     * The ad currently registered for clicks, kept so dismiss can unregister it; null while
     * closed.
     */
    private NativeAd nativeAd;

    public BalloonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true adds the inflated layout as children of this FrameLayout, so the
        // findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.balloons_view, this, true);
        balloons = findViewById(R.id.balloons);
        adCard = findViewById(R.id.balloon_ad_card);
        iconView = (ImageView) findViewById(R.id.balloon_ad_icon);
        titleView = (TextView) findViewById(R.id.balloon_ad_title);
        bodyView = (TextView) findViewById(R.id.balloon_ad_body);
        actionView = (TextView) findViewById(R.id.balloon_ad_action);
        adChoicesContainer = (ViewGroup) findViewById(R.id.balloon_ad_choices);
        // Only the close button is wired here; the ad's own clicks go through
        // registerViewForInteraction in show.
        findViewById(R.id.balloon_close).setOnClickListener(this);
        // Hidden from the start, so placing the view in a layout shows nothing until show is
        // called.
        setVisibility(View.GONE);
    }

    /**
     * Opens the balloons with the ad; the call-to-action button gets buttonBackground (0 keeps the
     * default).
     */
    public void show(NativeAd ad, int buttonBackground) {
        nativeAd = ad;
        titleView.setText(ad.getAdTitle());
        bodyView.setText(ad.getAdBody());
        actionView.setText(ad.getAdCallToAction());
        if (buttonBackground != 0) {
            actionView.setBackgroundResource(buttonBackground);
        }
        // Without an icon the image view is left untouched from any earlier show.
        if (ad.getAdIcon() != null) {
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(iconView);
        }
        // Clearing first keeps a second show from stacking a second AdChoices view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdChoicesView(getContext(), ad, true));
        List<View> clickables = new ArrayList<View>();
        clickables.add(actionView);
        clickables.add(iconView);
        // Dropping this ad's earlier registration first lets the card be registered again without
        // leaving old click handling behind.
        ad.unregisterView();
        // Only the call-to-action and the icon are clickable; a click on them reports to the ad
        // network, and AdHelper's onAdClicked then closes the balloons.
        ad.registerViewForInteraction(adCard, clickables);
        setVisibility(View.VISIBLE);
        // shown is set before the animations start, so a dismiss during them already sees the view
        // as open.
        shown = true;
        // The balloons rise from below the screen, then the card fades in.
        int height = getResources().getDisplayMetrics().heightPixels;
        // Starting one screen height down puts the balloons out of view; they rise to 0 over 800
        // ms, while the card starts fading in 600 ms after the start and is fully shown at 900 ms.
        balloons.setTranslationY(height);
        balloons.animate().translationY(0f).setDuration(800L);
        adCard.setAlpha(0f);
        adCard.animate().alpha(1f).setStartDelay(600L).setDuration(300L);
    }

    /**
     * Closes the balloons; with animate the balloons fly off first.
     */
    public void dismiss(boolean animate) {
        // Cleared first, so callers checking shown see the view as closed at once, even while the
        // fly-off runs.
        shown = false;
        if (nativeAd != null) {
            nativeAd.unregisterView();
            nativeAd = null;
        }
        if (animate) {
            // Moving up by the view's own height takes the balloons out through the top; the view
            // is hidden only when this animation ends.
            balloons.animate().translationY(-getHeight()).setDuration(500L).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            });
            // setStartDelay(0) is needed because the card's animator would otherwise keep the 600
            // ms delay set in show.
            adCard.animate().alpha(0f).setStartDelay(0L).setDuration(300L);
        } else {
            // Without animation, any running show or fly-off animation is stopped so it cannot
            // move the view later; a cancelled fly-off's end action does not run.
            balloons.animate().cancel();
            adCard.animate().cancel();
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The close button closes with the fly-off.
        dismiss(true);
    }
}
