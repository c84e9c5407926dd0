/*
 * Checks the first-run guide, which is the app's launcher page. Pressing its start button while
 * the terms box is ticked opens MainActivity and finishes the guide, and any later launch skips
 * straight to MainActivity. With the box unticked, the button only shows a toast.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.application.CleanApplication;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class GuideActivityTest extends AppTestBase {

    private GuideActivity launch() {
        // The launch intent comes from the package manager, so this asserts that the manifest
        // makes the guide the launch page.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(GuideActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
    }

    @Test
    public void startOnTheGuideOpensTheHomeAndALaterLaunchSkipsTheGuide() {
        assertTrue(app() instanceof CleanApplication);
        GuideActivity guide = launch();
        guide.findViewById(R.id.bottom_layout).performClick();

        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // A second launch finishes the guide at once and opens the home page, so completing the
        // guide is remembered across launches.
        GuideActivity again = launch();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startIsRefusedWhileTheTermsAreUnticked() {
        GuideActivity guide = launch();
        // The box starts ticked, so one click unticks it.
        guide.findViewById(R.id.checkbox).performClick();
        guide.findViewById(R.id.bottom_layout).performClick();

        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals(guide.getString(R.string.guide_btn_disable_toast), ShadowToast.getTextOfLatestToast());
    }
}
