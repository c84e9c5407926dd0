/*
 * Turns one AdRecord into one analytics event named "ad_record". The second value joins the
 * record's type, phase and wf with underscores, so type a, phase b and wf c give "a_b_c". The
 * record's key goes along as the third value.
 */
package com.ralrobex.security.memory.booster.battery.report;

import android.content.Context;

import com.ralrobex.security.memory.booster.battery.d.Analytics;
import com.fw.basemodules.record.model.AdRecord;

/**
 * Reports the base module's ad records (load/show/click phases of an ad) to the app's analytics.
 */
public final class EventSender {

    public static void send(Context context, AdRecord record) {
        Analytics.getInstance(context).logEvent("ad_record",
                record.type + "_" + record.phase + "_" + record.wf,
                record.key);
    }
}
