/*
 * Handles the lockscreen guide button on the boost finish page. It turns the lockscreen setting
 * on, confirms with a toast, logs the open action, closes the page and posts a tutorial completion
 * event on the default EventBus.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.fw.basemodules.event.AnalyticsEvent;
import com.fw.basemodules.utils.PrefsTimes;

import de.greenrobot.event.EventBus;

class EnableLockscreenClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    EnableLockscreenClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        PrefsTimes.setLockscreenEnabled(this.activity.getApplicationContext(), true);
        Toast.makeText(this.activity, this.activity.getString(R.string.enabled_successfully), Toast.LENGTH_SHORT).show();
        Analytics.getInstance(this.activity).logEvent("lockscreen_guide", "clean_finish", "open");
        this.activity.finish();
        // The event is posted after finish(), which only schedules the close, so it still goes out
        // from this click.
        EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_tutorial_completion"));
    }
}
