/*
 * Robolectric test of the package-added path. It writes a stored ad click for a package straight
 * into the record database and checks that the manifest declares AppInstallReceiver for
 * ACTION_PACKAGE_ADDED. It then sends the install broadcast and expects one AdInstalledEvent on
 * the default EventBus carrying that click, with the row then gone from the store.
 */
package com.fw.basemodules.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import com.fw.basemodules.ad.db.AdRecordStore;
import com.fw.basemodules.ad.event.AdInstalledEvent;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class AppInstallReceiverTest extends AppTestBase {

    private final List<AdInstalledEvent> installed = new ArrayList<AdInstalledEvent>();

    /**
     * Once the test registers itself, EventBus finds this public onEvent by its name and parameter
     * type.
     */
    public void onEvent(AdInstalledEvent event) {
        installed.add(event);
    }

    private Cursor records() {
        return AdRecordStore.getInstance(app()).query(null);
    }

    @Test
    public void theInstallOfAClickedAdsAppIsPostedWithItsClickAndTheClickIsDropped() {
        records().close();   // the store makes its table
        ContentValues click = new ContentValues();
        click.put("view_id", 7);
        click.put("position", 2);
        click.put("ad_key", "fb_native");
        click.put("pkg", "com.advertised.app");
        click.put("click_time", 1234L);
        // The row is written with plain SQLite (flags 0 is OPEN_READWRITE) so it has known fields,
        // including click_time 1234, which the event must return unchanged.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("adrecord.db").getPath(), null, 0);
        db.insert("adrecord", null, click);
        db.close();

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.advertised.app"));
        boolean declared = false;
        for (android.content.BroadcastReceiver receiver : shadowOf(app()).getReceiversForIntent(new Intent(added.getAction()))) {
            declared |= receiver instanceof AppInstallReceiver;
        }
        assertTrue(declared);
        // Unregistering in finally keeps the default bus, which all tests share, from holding on
        // to this test if the broadcast throws.
        EventBus.getDefault().register(this);
        try {
            // Robolectric gives manifest receivers their actions only (no data scheme): sent to the declared one by name
            app().sendBroadcast(added.setComponent(new ComponentName(app(), AppInstallReceiver.class)));
            // Idling the main looper delivers the broadcast, and anything it posts, before the
            // checks.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, installed.size());
        AdRecordStore.AdRecord record = installed.get(0).record;
        assertEquals(7, record.viewId);
        assertEquals(2, record.position);
        assertEquals("fb_native", record.adKey);
        assertEquals("com.advertised.app", record.pkg);
        assertEquals(1234L, record.clickTime);
        Cursor left = records();
        assertEquals(0, left.getCount());
        left.close();
    }
}
