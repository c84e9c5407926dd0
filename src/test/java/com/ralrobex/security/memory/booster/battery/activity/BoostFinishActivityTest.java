/*
 * Tests the result page shown after boost, clean, cooler and notification cleaning. open()
 * launches the page through MemoryUtils.showBoostResult and captures the started intent. Before
 * start, it attaches a watcher to the freed-size text so every count-up value is recorded.
 * waitForSuggestions then advances through the intro and waits for the suggestion list. An Events
 * subscriber on the default EventBus collects what the page posts, and close() checks and clears
 * it after leaving by the back arrow, so each page is checked against its own events only.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.fw.basemodules.utils.PrefsTimes;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.event.CleanEvent;
import com.ralrobex.security.memory.booster.battery.event.ResetScoreEvent;
import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class BoostFinishActivityTest extends AppTestBase {
    /**
     * Sizes here are in bytes.
     */
    private static final long MB = 1024L * 1024L;

    /** The events the home listens for, as the result page posts them. */
    public static class Events {
        /**
         * Events are kept in the order posted; close() clears the list after each check.
         */
        final List<String> posted = new ArrayList<String>();

        /**
         * greenrobot EventBus delivers to public onEvent methods whose parameter matches the
         * posted event's type.
         */
        public void onEvent(CleanEvent event) {
            posted.add("CleanEvent");
        }

        public void onEvent(ResetScoreEvent event) {
            posted.add("ResetScoreEvent");
        }
    }

    private final Events events = new Events();

    @Before
    public void listen() {
        // Registering before and unregistering after each test leaves no subscriber from an
        // earlier test on the shared default bus.
        EventBus.getDefault().register(events);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(events);
    }

    /** Opens the result page through its launcher, noting every text the freed size takes. */
    private ActivityController<BoostFinishActivity> open(String page, long size, boolean direct, final Set<String> sizes) {
        // The launcher starts the page from the application context, so the intent is read from
        // the application's shadow.
        MemoryUtils.showBoostResult(app(), size, page, direct);
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() runs, so the watcher is attached before start and resume begin the
        // count-up.
        ActivityController<BoostFinishActivity> controller = Robolectric.buildActivity(BoostFinishActivity.class, intent).create();
        ((TextView) controller.get().findViewById(R.id.cleaned_size)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sizes.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        return controller.start().postCreate(null).resume().visible();
    }

    /** The intro, count-up and flow delay take 3.5 s; then the list slides in. */
    private static void waitForSuggestions(final BoostFinishActivity page) {
        // After the fixed delay, entryAdapter being set marks the suggestion list as ready.
        run(3500);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return page.entryAdapter != null;
            }
        });
    }

    private static String text(BoostFinishActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void eachPageCountsUpToItsSizeShowsItsSummaryAndSuggestionsThatOpenTheirScreens() {
        // Columns are: page, freed size, summary string, and the screens the suggestion rows open,
        // in row order.
        Object[][] pages = {
            {"PAGE_BOOST", 300 * MB, R.string.released, new Class[]{
                SettingsActivity.class, AppsStatusManagerActivity.class, CleanActivity.class}},
            {"PAGE_CLEAN", 50 * MB, R.string.cleaned, new Class[]{SettingsActivity.class,
                NotificationCleanerGuideActivity.class, LargeFilesActivity.class, BoostActivity.class}},
        };
        for (Object[] expected : pages) {
            long size = (Long) expected[1];
            Set<String> sizes = new LinkedHashSet<String>();
            BoostFinishActivity page = open((String) expected[0], size, false, sizes).get();
            waitForSuggestions(page);

            // Counted up in steps of a percent of the size, ending at the size.
            Set<String> steps = new LinkedHashSet<String>();
            for (int percent = 0; percent <= 100; percent++) {
                steps.add(MemoryUtils.formatSize(size * percent / 100));
            }
            assertTrue(sizes.toString(), sizes.size() > 10 && steps.containsAll(sizes));
            String shown = MemoryUtils.formatSize(size);
            assertEquals(shown, text(page, R.id.cleaned_size));
            assertEquals(page.getString((Integer) expected[2]), text(page, R.id.cleaned_info_summary));
            assertEquals(shown, text(page, R.id.clean_files_size));

            ListView list = (ListView) page.findViewById(R.id.clean_complete_lv);
            assertEquals(View.VISIBLE, list.getVisibility());
            ListAdapter rows = list.getAdapter();
            Class[] screens = (Class[]) expected[3];
            // Header views sit before the suggestions, so the count excludes them and each click
            // is offset past them.
            assertEquals(screens.length, rows.getCount() - list.getHeaderViewsCount());
            for (int i = 0; i < screens.length; i++) {
                rows.getView(list.getHeaderViewsCount() + i, null, list).performClick();
                // Each suggestion starts its screen; after the clicks the page is finishing.
                assertEquals(screens[i].getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
            }
            assertTrue(page.isFinishing());
            PrefsTimes.setLockscreenEnabled(app(), false);
        }
        // Both pages add to rate_boosted_memory: 300 MB + 50 MB = 350 MB.
        assertEquals(350 * MB, app().getSharedPreferences("CleanMyAndroid", 0).getLong("rate_boosted_memory", 0));
    }

    @Test
    public void introTitleAndClosingEventFollowThePage() {
        // Columns are: page, intro image, rocket-tail visibility, header icon, title, and the
        // event posted on close (null for none).
        Object[][] pages = {
            {"PAGE_BOOST", R.drawable.ic_complete_rocket, View.VISIBLE, R.drawable.ic_boost_complete, R.string.phone_boost, "ResetScoreEvent"},
            {"PAGE_HOME", R.drawable.ic_complete_rocket, View.VISIBLE, R.drawable.ic_home_boost_complete, R.string.phone_boost, "ResetScoreEvent"},
            {"PAGE_CLEAN", R.drawable.ic_complete_broom, View.INVISIBLE, R.drawable.ic_clean_complete, R.string.junk_clean, null},
            {"PAGE_COOLER", R.drawable.ic_complete_big_snowflake, View.INVISIBLE, R.drawable.ic_snowflake, R.string.cpu_cooler, "CleanEvent"},
        };
        for (Object[] expected : pages) {
            ActivityController<BoostFinishActivity> controller = open((String) expected[0], 10 * MB, false, new LinkedHashSet<String>());
            BoostFinishActivity page = controller.get();
            ImageView rocket = (ImageView) page.findViewById(R.id.rocket);
            assertEquals(View.VISIBLE, rocket.getVisibility());
            // getCreatedFromResId tells which drawable resource the image was built from.
            assertEquals(expected[1], shadowOf(rocket.getDrawable()).getCreatedFromResId());
            assertEquals(expected[2], page.findViewById(R.id.rocket_tail).getVisibility());
            assertEquals(expected[3], shadowOf(((ImageView) page.findViewById(R.id.complete_header_icon)).getDrawable()).getCreatedFromResId());
            assertEquals(page.getString((Integer) expected[4]), page.getTitle().toString());
            close(controller, (String) expected[5]);
        }

        // The notification cleaner's page has no intro: the count of cleaned notifications and the list come at once.
        ActivityController<BoostFinishActivity> controller = open("PAGE_NOTIFICATION_CLEAN", 3, true, new LinkedHashSet<String>());
        BoostFinishActivity page = controller.get();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rocket).getVisibility());
        assertEquals(page.getString(R.string.bottom_sheet_list_title2, "3"), text(page, R.id.clean_files_size));
        assertEquals(page.getString(R.string.notification_cleaner), page.getTitle().toString());
        waitForSuggestions(page);
        close(controller, null);
        // in the first hour after the guide no ad is loaded, and the list still comes at once
        app().getSharedPreferences("CleanMyAndroid", 0).edit().putLong("SP_FIRST_LAUNCHER_TIME", System.currentTimeMillis()).commit();
        controller = open("PAGE_NOTIFICATION_CLEAN", 3, true, new LinkedHashSet<String>());
        waitForSuggestions(controller.get());
        close(controller, null);
    }

    /** Leaves the page by its back arrow and checks the event the home gets. */
    private void close(ActivityController<BoostFinishActivity> controller, String event) {
        // android.R.id.home is the action bar's back arrow; it finishes the page at once.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
        // The event is checked only after destroy, so one posted anywhere during teardown is
        // counted.
        controller.pause().stop().destroy();
        // Exactly the expected event must be posted, or none when it is null.
        assertEquals(event == null ? Arrays.asList() : Arrays.asList(event), events.posted);
        events.posted.clear();
    }

    @Test
    public void withNothingFreedTheSummaryTellsTheCoolerWaitOrTheDirectFinish() {
        // Columns are: page, direct finish, the size text expected (null when it is hidden),
        // summary string and tip string.
        Object[][] cases = {
            {"PAGE_COOLER", false, "60s", R.string.cpu_cooler_waiting_tips, R.string.cooling_completed},
            {"PAGE_COOLER", true, null, R.string.cooling_completed, R.string.cooling_completed},
            {"PAGE_BOOST", true, null, R.string.process_clean_done_title2, R.string.process_clean_done_title2},
        };
        for (Object[] expected : cases) {
            BoostFinishActivity page = open((String) expected[0], 0, (Boolean) expected[1], new LinkedHashSet<String>()).get();
            waitForSuggestions(page);
            TextView size = (TextView) page.findViewById(R.id.cleaned_size);
            // A null text means cleaned_size is hidden, not just empty.
            assertEquals(expected[2] == null ? View.GONE : View.VISIBLE, size.getVisibility());
            if (expected[2] != null) {
                assertEquals(expected[2], size.getText().toString());
            }
            assertEquals(page.getString((Integer) expected[3]), text(page, R.id.cleaned_info_summary));
            // With nothing freed, clean_files_size is hidden in every case.
            assertEquals(View.GONE, page.findViewById(R.id.clean_files_size).getVisibility());
            assertEquals(page.getString((Integer) expected[4]), text(page, R.id.clean_complete_tip));
        }
    }
}
