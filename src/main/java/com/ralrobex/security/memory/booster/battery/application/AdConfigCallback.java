/*
 * Forwards every ad record that the module configuration reports to EventSender, paired with the
 * application context of the CleanApplication it was created with.
 */
package com.ralrobex.security.memory.booster.battery.application;

import com.ralrobex.security.memory.booster.battery.report.EventSender;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.record.model.AdRecord;

final class AdConfigCallback implements ModuleConfig.AdRecordListener {

    final CleanApplication application;

    AdConfigCallback(CleanApplication application) {
        this.application = application;
    }

    @Override
    public final void onAdRecord(AdRecord record) {
        // The application context is fetched on each call rather than stored, so the callback
        // keeps only the application reference it was built with.
        EventSender.send(application.getApplicationContext(), record);
    }

}
