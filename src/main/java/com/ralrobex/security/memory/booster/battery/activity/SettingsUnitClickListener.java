package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

/**
 * Handles the Celsius choice in the unit dialog. Both check images switch to their selected
 * drawables before the dialog closes.
 */
final class SettingsUnitClickListener implements View.OnClickListener {

    final ImageView checkOnView;
    final ImageView checkOffView;
    final TextView unitText;

    SettingsUnitClickListener(SettingsActivity settingsActivity,
            ImageView checkOnView, ImageView checkOffView, TextView unitText) {
        this.settingsActivity = settingsActivity;
        this.checkOnView = checkOnView;
        this.checkOffView = checkOffView;
        this.unitText = unitText;
    }

    final SettingsActivity settingsActivity;

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {

        checkOnView.setImageResource(R.drawable.btn_check_on_selected);
        checkOffView.setImageResource(R.drawable.btn_check_off_selected);

        // unit 0 is Celsius
        MemoryUtils.setTemperatureUnit(settingsActivity, 0);
        // The unit is saved before the dismiss, so the label set afterwards matches the stored
        // value.
        settingsActivity.unitDialog.dismiss();
        unitText.setText(R.string.celsius);
    }
}
