/*
 * Checks the blacklist screen's cleaner switch against everything it controls: the stored enabled
 * flag, the content and status views, the stored notification records, the service's in-memory map
 * and the summary notification. A marked app is installed and a listener service created before
 * the screen is built. Posting through that service then shows whether the cleaner takes
 * notifications off the bar or leaves them.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAggregator;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationMonitorService;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationRecordCleaner;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationCleanerBlackListActivityTest extends AppTestBase {

    @Test
    public void theSwitchShowsTheStoredStateTurnsTheCleanerOnAndOffAndOffDropsWhatItKept() throws Exception {
        // The start scan puts com.marked.app into the apps table, where user apps begin marked.
        NotificationsCleanActivityTest.install("com.marked.app", "Marked");
        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCleanerBlackListActivity screen = Robolectric.buildActivity(NotificationCleanerBlackListActivity.class)
                .setup().get();
        SwitchCompat cleaner = (SwitchCompat) screen.findViewById(R.id.notification_switch_layout).findViewById(R.id.checkbox);
        // The stored flag starts off, so the switch is unchecked, the content hidden and the
        // status "Off".
        assertFalse(cleaner.isChecked());
        assertEquals(View.GONE, screen.contentLayout.getVisibility());
        assertEquals("Off", screen.statusText.getText().toString());

        cleaner.performClick();
        assertTrue(NotificationAccessChecker.isCleanerEnabled(app()));
        assertEquals(View.VISIBLE, screen.contentLayout.getVisibility());
        assertEquals("On", screen.statusText.getText().toString());
        // With the cleaner on, the marked app's notification leaves the bar. post returns an empty
        // list, one record is stored and the summary with NOTIFICATION_ID appears.
        assertEquals(Collections.emptyList(), NotificationsCleanActivityTest.post(service, "com.marked.app"));
        assertEquals(1, NotificationRecordCleaner.loadAll(app()).size());
        assertNotNull(shadowOf(manager).getNotification(NotificationAggregator.NOTIFICATION_ID));

        // Switching off clears the records, the service's map and the summary. The same post then
        // stays on the bar.
        cleaner.performClick();
        assertFalse(NotificationAccessChecker.isCleanerEnabled(app()));
        assertEquals("Off", screen.statusText.getText().toString());
        assertEquals(0, NotificationRecordCleaner.loadAll(app()).size());
        assertTrue(NotificationMonitorService.notificationMap.isEmpty());
        assertNull(shadowOf(manager).getNotification(NotificationAggregator.NOTIFICATION_ID));
        assertEquals(Arrays.asList("com.marked.app"), NotificationsCleanActivityTest.post(service, "com.marked.app"));
    }
}
