/*
 * Click handler that flips the guide's startEnabled flag and updates the checkbox image and the
 * start button's look. The button gets its normal drawable when enabled and a flat disabled colour
 * otherwise.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.security.memory.booster.battery.R;

final class GuideCheckboxListener implements View.OnClickListener {
    final GuideActivity activity;
    final ImageView checkbox;
    final View startButton;
    
    GuideCheckboxListener(GuideActivity activity, ImageView checkbox, View startButton) {
        this.activity = activity;
        this.checkbox = checkbox;
        this.startButton = startButton;
    }
    
    @Override
    public final void onClick(View v) {
        // startEnabled is the flag GuideStartClickListener checks before letting the guide finish.
        activity.startEnabled = !activity.startEnabled;
        checkbox.setImageResource(activity.startEnabled
                ? R.drawable.ic_guide_checkbox_selected
                : R.drawable.ic_guide_checkbox_normal);
        if (activity.startEnabled) {
            startButton.setBackgroundResource(R.drawable.guide_start_btn_bg);
        } else {
            // The button stays clickable; the disabled colour is only visual, and a tap then
            // produces the toast in the start handler.
            startButton.setBackgroundColor(activity.getResources().getColor(
                            R.color.guide_start_btn_color_disabled));
        }
    }
}
