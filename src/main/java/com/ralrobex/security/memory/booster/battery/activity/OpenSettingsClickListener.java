/*
 * Turns the lockscreen setting on before opening SettingsActivity, then finishes the boost finish
 * page. The setting stays on whatever the user does in settings.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.view.View;

import com.fw.basemodules.utils.PrefsTimes;

class OpenSettingsClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenSettingsClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        PrefsTimes.setLockscreenEnabled(this.activity.getApplicationContext(), true);
        Intent intent = new Intent(this.activity, SettingsActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
