/*
 * Opens the notification cleaner guide from a finish page item, then finishes the page.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.view.View;

class OpenNotificationCleanerClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenNotificationCleanerClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, NotificationCleanerGuideActivity.class);
        // finish_guide_item is distinct from the finish_page_whole value sent on the automatic
        // route to the same guide.
        intent.putExtra("page_from", "finish_guide_item");
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
