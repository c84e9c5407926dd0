/*
 * Wraps the ic_menu_ignore_list drawable as an ImageSpan aligned with the baseline of the
 * surrounding text, instead of the bottom of the line.
 */
package com.ralrobex.security.memory.booster.battery.view;

import android.content.Context;
import android.text.style.ImageSpan;

import com.ralrobex.security.memory.booster.battery.R;

/**
 * The icon drawn in front of the home menu's "ignore list" title, in place of its first character.
 */
public class ClickableSpanView extends ImageSpan {

    public ClickableSpanView(Context context) {
        super(context, R.drawable.ic_menu_ignore_list, ImageSpan.ALIGN_BASELINE);
    }
}
