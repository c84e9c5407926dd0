package com.fw.basemodules.ad.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.fw.basemodules.activity.InterstitialTFActivity;
import com.fw.basemodules.ad.transferflows.TransferFlow;

/**
 * "tr" interstitial, format 1. The flow is shown in its own activity, so the view argument is
 * ignored.
 */
public final class TransferFlowInterstitialAdapter extends AdAdapter {
    public TransferFlow flow;
    private String placement;
    private int type;
    public Context context;

    public TransferFlowInterstitialAdapter(Context context, TransferFlow flow, int type, String placement) {
        this.flow = flow;
        this.context = context;
        this.type = type;
        this.placement = placement;

        network = "tr";
        format = 1;
    }

    @Override
    public final boolean show(ViewGroup view) {
        boolean succeed = false;

        // Nothing starts until the flow is loaded. Otherwise false is returned.
        if (flow != null && flow.ready) {
            // The activity picks the flow up from this static field
            InterstitialTFActivity.pendingTransferFlow = flow;
            // The static field is assigned before the activity is started. Style falls back to 0
            // when the flow has no config.
            context.startActivity(InterstitialTFActivity.createIntent(context, placement, type, (flow != null && flow.config != null) ? flow.config.styleId : 0));
            succeed = true;
        }

        return succeed;
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
