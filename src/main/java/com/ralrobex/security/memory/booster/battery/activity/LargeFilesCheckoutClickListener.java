package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.fw.basemodules.events.CheckoutEvent;

final class LargeFilesCheckoutClickListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    
    LargeFilesCheckoutClickListener(LargeFilesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.deleteItems(activity, activity.selectedItems);
        de.a.a.c_2.a().c(new CheckoutEvent("fb_mobile_initiated_checkout"));
    }
}
