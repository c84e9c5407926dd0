/*
 * Uses a static handoff: start() parks the NativeAd in a static field and launches the activity,
 * and onCreate takes the ad and clears the field. The layout shows the ad's assets and an
 * AdChoices view, the whole container is registered for interaction, and AdEventLogger is bound
 * for touch logging with the flag and index extras. onDestroy unregisters the view.
 */
package com.fw.basemodules.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.R;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.squareup.picasso.Picasso;

/**
 * Dialog (edge to edge, no padding) that shows a Facebook native ad opened from a full-screen ad
 * cover: cover image, title, text and call to action. The ad is handed over in a static field by
 * start(); without it the dialog closes at once. Extras: title (shown above the ad when set),
 * flag and index (the slot), logged with a click.
 */
public class NotifyFBAdDialogNoPadding extends Activity implements View.OnClickListener {
    /**
     * Holds one ad at a time. A second start() before the first onCreate replaces the first ad.
     */
    static NativeAd pendingAd;

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_FLAG = "flag";
    static final String EXTRA_INDEX = "index";

    private NativeAd nativeAd;

    /**
     * The ad is stored before startActivity so onCreate, which runs later on the main thread, can
     * find it. No NEW_TASK flag is added, so an activity context is expected. The mode argument is
     * not put on the intent.
     */
    public static void start(Context context, NativeAd ad, String title, int flag, int index, int mode) {
        pendingAd = ad;
        Intent intent = new Intent(context, NotifyFBAdDialogNoPadding.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FLAG, flag);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAd = pendingAd;
        pendingAd = null;
        if (nativeAd == null) {
            finish();
            return;
        }
        setContentView(R.layout.notify_fb_ad_dialog_no_padding);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        TextView dialogTitle = (TextView) findViewById(R.id.dialog_title);
        // A missing or empty title hides the header row.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setText(title);
        }
        ImageView image = (ImageView) findViewById(R.id.ad_img);
        TextView action = (TextView) findViewById(R.id.ad_action);
        ((TextView) findViewById(R.id.ad_title)).setText(nativeAd.getAdTitle());
        ((TextView) findViewById(R.id.ad_summary)).setText(nativeAd.getAdBody());
        action.setText(nativeAd.getAdCallToAction());
        // Without a cover image, the image view keeps its layout default.
        if (nativeAd.getAdCoverImage() != null) {
            Picasso.with(this).load(nativeAd.getAdCoverImage().getUrl()).into(image);
        }
        ViewGroup choices = (ViewGroup) findViewById(R.id.ad_choices_container);
        // Clearing the container first means it holds exactly one AdChoices view.
        choices.removeAllViews();
        choices.addView(new AdChoicesView(this, nativeAd, true));
        findViewById(R.id.ad_close).setOnClickListener(this);
        View container = findViewById(R.id.dialog_view_container);
        // Unregistering first detaches the ad from any view it was bound to earlier, before it is
        // bound to this container.
        nativeAd.unregisterView();
        nativeAd.registerViewForInteraction(container);
        // The flag extra is passed as text, so flag 3 becomes "3". Both extras default to 0 when
        // missing.
        AdEventLogger.bindAdTouch(this, nativeAd, String.valueOf(getIntent().getIntExtra(EXTRA_FLAG, 0)),
                getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nativeAd is null when onCreate finished early, so there is no view to unregister.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }
}
