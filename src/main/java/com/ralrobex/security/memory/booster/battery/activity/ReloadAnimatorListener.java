package com.ralrobex.security.memory.booster.battery.activity;

import com.e.a.a_2;

/**
 * Only the first callback taking an animator does work. The others are left empty.
 */
class ReloadAnimatorListener implements a_2.a_3 {
    final BoostFinishActivity activity;

    ReloadAnimatorListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void a(a_2 animator) {
        BoostFinishActivity.access$2300(this.activity);
    }

    public final void b(a_2 animator) {
    }

    public final void a() {
    }
}
