/*
 * Checks that a stat/login request with no parameters, sent while offline, ends in exactly one
 * onFailure call and no onSuccess.
 */
package com.fw.basemodules.referrer;

import static org.junit.Assert.assertEquals;

import com.ralrobex.security.memory.booster.battery.AppTestBase;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class ReferrerSenderTest extends AppTestBase {

    @Test
    public void statLoginFailsQuietlyOffline() {
        // AtomicInteger gives the anonymous callbacks counters they can change and the test thread
        // can read, whichever thread calls back.
        final AtomicInteger successes = new AtomicInteger();
        final AtomicInteger failures = new AtomicInteger();
        ReferrerSender.sendRequest(app(), "stat/login", null, new ReferrerSender.ReferrerCallback() {
            @Override
            public void onSuccess() {
                successes.incrementAndGet();
            }

            @Override
            public void onFailure() {
                failures.incrementAndGet();
            }
        });
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failures.get() == 1;
            }
        });
        assertEquals(0, successes.get());
    }
}
