/*
 * Click handler that flips the guide's agreeChecked flag and swaps the checkbox image to match. It
 * changes only agreeChecked; the start button's state comes from startEnabled instead.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.widget.ImageView;

import com.ralrobex.security.memory.booster.battery.R;

final class GuideAgreeClickListener implements View.OnClickListener {
    final GuideActivity activity;
    final ImageView checkbox;
    
    GuideAgreeClickListener(GuideActivity activity, ImageView checkbox) {
        this.activity = activity;
        this.checkbox = checkbox;
    }
    
    @Override
    public final void onClick(View v) {
        activity.agreeChecked = !activity.agreeChecked;
        checkbox.setImageResource(activity.agreeChecked
                ? R.drawable.ic_guide_checkbox_selected
                : R.drawable.ic_guide_checkbox_normal);
    }
}
