/*
 * Takes its TransferFlow from a static handoff field that the caller sets just before starting the
 * activity. onCreate reads the field and clears it, so a later launch cannot reuse the same flow.
 * The layout is filled from the flow's ad. The action text and cover image are registered as click
 * targets, and onDestroy releases the flow.
 */
package com.fw.basemodules.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fw.basemodules.R;
import com.fw.basemodules.ad.transferflows.TransferFlow;
import com.fw.basemodules.ad.transferflows.TransferFlowAd;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen cross-promotion ad ("tr" interstitial). The flow to show is handed over in the
 * static pendingTransferFlow before the activity starts; without a flow it closes at once.
 * Style 2 shows the ad without its cover image.
 */
public class InterstitialTFActivity extends Activity implements View.OnClickListener {
    /**
     * A single slot: if it is set twice before the activity starts, only the last flow is kept,
     * and onCreate consumes it once.
     */
    public static TransferFlow pendingTransferFlow;

    static final String EXTRA_STYLE = "style";

    private TransferFlow flow;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as a service or receiver, start the
     * activity. Only the style extra is put on the intent.
     */
    public static Intent createIntent(Context context, String placement, int type, int style) {
        Intent intent = new Intent(context, InterstitialTFActivity.class);
        intent.putExtra(EXTRA_STYLE, style);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flow = pendingTransferFlow;
        // Clearing the field right after reading it means a recreated activity finds null and
        // finishes, instead of showing the same ad again.
        pendingTransferFlow = null;
        if (flow == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_interstitial_tf);
        TransferFlowAd ad = flow.ad;
        View content = findViewById(R.id.tf_content);
        ImageView image = (ImageView) findViewById(R.id.tf_image);
        ImageView icon = (ImageView) findViewById(R.id.tf_icon);
        TextView action = (TextView) findViewById(R.id.tf_action);
        ((TextView) findViewById(R.id.tf_title)).setText(ad.title);
        ((TextView) findViewById(R.id.tf_desc)).setText(ad.description);
        action.setText(ad.actionText);
        // The image is hidden for style 2 or for an empty image URL. For example, style 0 with a
        // URL loads the image through Picasso.
        if (getIntent().getIntExtra(EXTRA_STYLE, 0) == 2 || TextUtils.isEmpty(ad.imageUrl)) {
            image.setVisibility(View.GONE);
        } else {
            Picasso.with(this).load(ad.imageUrl).into(image);
        }
        // With no icon URL, the icon view keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(ad.iconUrl)) {
            Picasso.with(this).load(ad.iconUrl).into(icon);
        }
        // The close button finishes the activity, and onDestroy then releases the flow.
        findViewById(R.id.tf_close).setOnClickListener(this);
        List<View> clickables = new ArrayList<View>();
        clickables.add(action);
        clickables.add(image);
        // A click opens the advertised app and closes this screen.
        flow.registerView(ad, content, clickables, this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // flow is null when onCreate finished early, so there is nothing to release.
        if (flow != null) {
            flow.release();
        }
    }
}
