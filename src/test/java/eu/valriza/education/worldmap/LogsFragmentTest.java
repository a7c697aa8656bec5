/*
 * Checks when the drawer's logs item becomes visible and what the logs screen shows. The test
 * registers a fake store activity whose filter accepts ACTION_VIEW with the market scheme, so the
 * rate option can start an activity. Rate alone and then our-apps followed by rate are each
 * followed by a simulated return from the store, and the item's visibility is checked after each
 * return. The test then opens the logs screen and drives its level, reset and refresh buttons
 * against the SessionStats log of the same session.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import app.util.DateUtils;
import results.SessionStats;

@RunWith(RobolectricTestRunner.class)
public class LogsFragmentTest {

    /**
     * The item is looked up again on each call so that every assertion sees its current
     * visibility.
     */
    private static MenuItem logsItem(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.am_nav_view)).getMenu().findItem(R.id.nav_logs);
    }

    /** The store page was opened over the main window; the user comes back to it. */
    private static void returnFromStore(ActivityController<MainActivity> controller) {
        // Runs the full pause, stop, restart, start and resume sequence that an activity goes
        // through when another activity covered it and the user comes back.
        controller.pause().stop().restart().start().resume();
        Harness.idle();
    }

    @Test
    public void logsItemShowsAfterOurAppsThenRateAndTheScreenShowsTheSessionLogAtTheChosenLevel() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        TMApplication app = (TMApplication) activity.getApplication();
        // A VIEW intent with a market: URI only resolves if some activity declares a matching
        // filter, so one is added to the shadow package manager.
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "Store");
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);

        Harness.option(activity, R.id.action_rate);                   // rate alone does not show the item
        // The rate option opens the store page for the app's own package id.
        assertEquals("market://details?id=eu.valriza.education.worldmap",
                shadowOf(activity).getNextStartedActivity().getDataString());
        returnFromStore(controller);
        assertFalse(logsItem(activity).isVisible());
        Harness.option(activity, R.id.action_our_apps);
        // Our apps comes first and rate after it; after the next return the item is visible.
        Harness.option(activity, R.id.action_rate);
        returnFromStore(controller);
        assertTrue(logsItem(activity).isVisible());

        Harness.drawer(activity, R.id.nav_logs);
        View root = Harness.screen(activity).getView();
        SessionStats stats = app.getSessionStats();
        // The screen opens at Level0, and the log already holds the banner-loaded entry written
        // during startup.
        assertEquals("Level0", Harness.text(root, R.id.fl_tv_level));
        assertTrue(Harness.text(root, R.id.fl_tv_logs).contains("#AE=B_BANER A_LOADED\n"));
        // Start is shown as a full date and time, and last as a time only, both taken from the
        // same SessionStats.
        assertEquals("Start=" + DateUtils.formatDate(stats.getStartTime(), "yyyy-MM-dd HH:mm:ss")
                + " last=" + DateUtils.formatDate(stats.getLastTime(), "HH:mm:ss"), Harness.text(root, R.id.fl_tv_time));

        // Each click moves up one level. From Level2, three more clicks come back to Level0, so
        // the level cycles through five values.
        root.findViewById(R.id.fl_fl_level).performClick();
        assertEquals("Level1", Harness.text(root, R.id.fl_tv_level));
        assertTrue(Harness.text(root, R.id.fl_tv_logs).contains("#AE=B_BANER A_LOADED\n"));
        root.findViewById(R.id.fl_fl_level).performClick();   // the ad events are written at level 1
        assertEquals("Level2", Harness.text(root, R.id.fl_tv_level));
        // At Level2 none of the entries written so far is shown.
        assertEquals("", Harness.text(root, R.id.fl_tv_logs));
        for (int i = 0; i < 3; i++) root.findViewById(R.id.fl_fl_level).performClick();
        assertEquals("Level0", Harness.text(root, R.id.fl_tv_level));

        // Reset empties the shown log text. The check at 531 shows that later entries stay hidden
        // until a refresh.
        root.findViewById(R.id.fl_fl_reset).performClick();
        assertEquals("", Harness.text(root, R.id.fl_tv_logs));
        app.getAdManager().showInterstitial();                 // a new entry shows after refresh only
        assertEquals("", Harness.text(root, R.id.fl_tv_logs));
        // Refresh reads the log again, which now holds the screen entry added by showInterstitial,
        // and moves the last time to match.
        root.findViewById(R.id.fl_fl_refersh).performClick();
        assertTrue(Harness.text(root, R.id.fl_tv_logs).contains("#AE=C_SCREEN C_SHOW_SCREEN\n"));
        assertTrue(Harness.text(root, R.id.fl_tv_time).endsWith(DateUtils.formatDate(stats.getLastTime(), "HH:mm:ss")));
    }
}
