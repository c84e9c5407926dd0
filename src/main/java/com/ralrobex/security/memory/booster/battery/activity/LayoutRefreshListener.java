package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.e.a.a_2;

/**
 * Only the second animator callback does work. It requests a new layout of the content view.
 */
class LayoutRefreshListener implements a_2.a_3 {
    final BoostFinishActivity activity;

    LayoutRefreshListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void a(a_2 animator) {
    }

    public final void b(a_2 animator) {
        ((View) this.activity.contentView).requestLayout();
    }

    public final void a() {
    }
}
