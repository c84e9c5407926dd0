/*
 * Clears the app's singletons and only then runs the real application start, so each test begins
 * on singletons built anew rather than ones left by an earlier test.
 */
package com.ralrobex.security.memory.booster.battery;

import com.ralrobex.security.memory.booster.battery.application.CleanApplication;

/** The app as each test starts it (robolectric.properties): CleanApplication on fresh singletons. */
public class TestCleanApplication extends CleanApplication {

    @Override
    public void onCreate() {
        try {
            AppTestBase.clearSingletons();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The clearing has to come first; whatever super.onCreate() sets up would otherwise mix
        // with state from the previous test.
        super.onCreate();
    }
}
