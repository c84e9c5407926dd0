/*
 * Start button handler for the guide. When startEnabled is false, it logs "start_no" and shows a
 * short toast. Otherwise it logs "start_yes", records the first-launch time and flag in
 * preferences, and finishes the guide.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.EventTracker;

final class GuideStartClickListener implements View.OnClickListener {
    final GuideActivity activity;
    
    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        if (!activity.startEnabled) {
            EventTracker.logEvent(activity, "startpage", "start_no");
            Toast.makeText(activity, activity.getString(
                            R.string.guide_btn_disable_toast), Toast.LENGTH_SHORT).show();
        } else {
            EventTracker.logEvent(activity, "startpage", "start_yes");
            SharedPreferences.Editor editor = activity.preferences.edit();
            // The current time in milliseconds is written on every successful tap, so a repeated
            // tap overwrites the earlier value.
            editor.putLong("SP_FIRST_LAUNCHER_TIME", System.currentTimeMillis());
            editor.putBoolean("SP_FIRST_TIME_INSTALL_LAUNCHER", true);
            // commit writes synchronously before finishGuide, so both values are stored by the
            // time the guide closes.
            editor.commit();
            activity.finishGuide();
        }
    }
}
