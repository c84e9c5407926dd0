/*
 * Click handler for the delete confirmation: it passes the activity and its current selection to
 * deleteItems, then posts an analytics event on the default EventBus.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

final class LargeFilesDeleteClickListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    
    LargeFilesDeleteClickListener(LargeFilesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.deleteItems(activity, activity.selectedItems);
        // The event is posted after deleteItems returns, so it follows every confirming tap.
        EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_initiated_checkout"));
    }
}
