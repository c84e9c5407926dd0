/*
 * Robolectric test of the ad loader's waterfall. It stores a slot config with one group of three
 * networks, starts a load and records each listener call in order. Every item fails, and the
 * expected list shows two things: a failure is reported only once the next network has been taken,
 * and the last failure ends in onClosed instead of onLoadFailed.
 */
package com.fw.basemodules.ad.mediation;

import static org.junit.Assert.assertEquals;

import com.fw.basemodules.ad.adapters.AdAdapter;
import com.fw.basemodules.ad.listener.AdStateListener;
import com.fw.basemodules.utils.PrefsStore;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;

public class AdLoaderTest extends AppTestBase {

    /**
     * Builds one item of the group's JSON. For example, item("fb", 1.0) gives network fb,
     * placementId fb-unit, adType 2, price 1.0, weight 1.0 and style 1.
     */
    private static String item(String network, double price) {
        return "{\"network\":\"" + network + "\",\"placementId\":\"" + network + "-unit\",\"adType\":2,"
                + "\"price\":" + price + ",\"weight\":1.0,\"style\":1}";
    }

    @Test
    public void waterfallAsksEachNetworkInTurnAndReportsTheEndOnce() {
        PrefsStore.getInstance(app()).putString("ad_slot_config", "{\"groups\":[{\"adType\":7,\"enabled\":true,"
                + "\"format\":2,\"mode\":1,\"defaultAdType\":2,\"items\":["
                + item("fb", 1.0) + "," + item("am", 3.0) + "," + item("mp", 2.0) + "]}]}");
        final List<String> events = new ArrayList<>();
        // Slot 7 is the adType of the one group stored above.
        final AdLoader loader = new AdLoader(app(), 7);
        loader.listener = new AdStateListener() {
            public void onLoaded(AdAdapter ad) {
                events.add("loaded");
            }

            public void onLoadFailed() {
                // reported once the next network has been taken: loadCount networks asked so far
                events.add("failed, asked " + loader.loadCount);
            }

            public void onClosed() {
                events.add("closed");
            }
        };

        loader.load();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return events.contains("closed");
            }
        });
        // After the end, the looper runs one more second, so any late extra event would land in
        // the list and fail the exact comparison below.
        run(1000);

        // the last network's failure is told by the end alone
        assertEquals(Arrays.asList("failed, asked 2", "failed, asked 3", "closed"), events);
    }
}
