/*
 * Exercises MainActivity's navigation between screens shown in frame_container. It covers the
 * default screen after start, keeping the screen when the device is turned, drawer and
 * options-menu switching, and back presses that return to a remembered screen. It also covers the
 * double back press that exits with a toast and the exit ad, and message 100, which restarts at
 * the splash. Pause and resume are checked as well: the current screen, the previous screen and
 * the map id are stored in preferences, and a fresh activity restores them. Messages reach the
 * activity through Harness.post on its messageHandler; message 10 carries a map item, or null for
 * the stored map.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.db.MapEntity;
import app.settings.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DbAccess;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheDefaultMapAndKeepsTheScreenWhenTurned() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        assertTrue(Harness.screen(activity) instanceof GroupMapFragment);
        Harness.drawer(activity, R.id.nav_country_list);
        // Copies the current configuration and changes only the orientation, so the change looks
        // like a plain rotation.
        Configuration turned = new Configuration(activity.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);
        Harness.idle();
        assertScreen(activity, CountryListFragment.class);
        // Checks that the restored fragment's view is actually attached as the container's first
        // child, not only registered with the fragment manager.
        assertEquals(Harness.screen(activity).getView(), ((ViewGroup) activity.findViewById(R.id.frame_container)).getChildAt(0));
    }

    /**
     * Idles after onBackPressed so that the fragment transaction a back press starts has run
     * before the next assertion.
     */
    private static void back(MainActivity activity) {
        activity.onBackPressed();
        Harness.idle();
    }

    private static void assertScreen(MainActivity activity, Class<?> type) {
        // Compares exact classes, so a subclass of the expected screen fails the check.
        assertEquals(type, Harness.screen(activity).getClass());
    }

    @Test
    public void drawerAndOptionsMenuSwitchScreensBackGoesToTheRememberedOneAndMessage100Restarts() {
        MainActivity activity = Harness.startMain().get();
        Harness.drawer(activity, R.id.nav_info);
        assertScreen(activity, InfoFragment.class);
        back(activity);                                        // remembered: the map
        assertScreen(activity, GroupMapFragment.class);
        Harness.drawer(activity, R.id.nav_map_list);
        assertScreen(activity, MapsListFragment.class);
        // The maps list's floating button opens the map details form.
        activity.findViewById(R.id.amfm_fab_button).performClick();
        Harness.idle();
        assertScreen(activity, MapDetailsFragment.class);
        back(activity);                                        // the map form goes back to the maps list
        assertScreen(activity, MapsListFragment.class);
        Harness.drawer(activity, R.id.nav_settings);
        assertScreen(activity, PreferencesFragment.class);
        back(activity);                                        // remembered: the maps list
        assertScreen(activity, MapsListFragment.class);
        back(activity);                                        // maps list goes to the country list
        assertScreen(activity, CountryListFragment.class);
        Harness.drawer(activity, R.id.nav_our_apps);
        assertScreen(activity, AppsGridFragment.class);
        // Screens opened from the options menu do not replace the remembered screen, so back at
        // 614 returns to the country list remembered before.
        Harness.option(activity, R.id.action_settings);
        assertScreen(activity, PreferencesFragment.class);
        Harness.option(activity, R.id.action_our_apps);
        assertScreen(activity, AppsGridFragment.class);
        back(activity);                                        // the options menu keeps the remembered screen
        assertScreen(activity, CountryListFragment.class);
        Harness.drawer(activity, R.id.nav_map_list);
        assertScreen(activity, MapsListFragment.class);
        Harness.drawer(activity, R.id.nav_country_list);
        assertScreen(activity, CountryListFragment.class);

        // Message 100 with no object starts SplashActivity with FLAG_ACTIVITY_CLEAR_TASK, so the
        // app starts again from the splash without the old task.
        Harness.post(activity, 100, null);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void onTheCountryListTwoBackPressesWithinASecondExitWithTheExitAd() throws InterruptedException {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = (TMApplication) activity.getApplication();
        Harness.drawer(activity, R.id.nav_country_list);
        back(activity);
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertScreen(activity, CountryListFragment.class);
        assertFalse(activity.isFinishing());
        // Waiting just over a second lets the first press expire, so the next press only shows the
        // toast again.
        Thread.sleep(1100);
        // Toasts are reset here so that the count at 644 covers only the presses from 639 on. That
        // count is one, because the exiting press shows no toast.
        ShadowToast.reset();
        // Only log text written after this length is checked below.
        int before = app.getSessionStats().getLog(0).length();
        activity.onBackPressed();                              // more than a second later: the toast again
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        // back steps that stay on the country list ask for no interstitial; the exit shows the loaded one
        String added = app.getSessionStats().getLog(0).substring(before);
        // Counts occurrences of "$is load screen" through split with limit -1, which keeps
        // trailing empty parts. For example, "x$is load screen" splits into two parts, which is
        // one occurrence. The escaped $ is matched as a literal character.
        assertEquals(0, added.split("\\$is load screen", -1).length - 1);
        assertTrue(added.contains("#AE=C_SCREEN C_SHOW_SCREEN"));
    }

    @Test
    public void currentAndPreviousScreenAndMapIdAreSavedOnPauseAndRestoredOnResume() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        TMApplication app = (TMApplication) activity.getApplication();
        // Saves a second map, and message 10 below selects it, so the stored id can be told apart
        // from the default map's id.
        long second = app.getDatabase().saveMap(new MapEntity(0, "Second", 2, DateUtils.currentTimeMillis(), 0, 1));
        Harness.post(activity, 10, DbAccess.findItemById(app, second));
        Harness.drawer(activity, R.id.nav_map_list);
        Harness.drawer(activity, R.id.nav_info);
        controller.pause();
        Harness.idle();
        AnalyticsTracker prefs = new AnalyticsTracker(app);
        // The pause stores the current and previous screens as integer codes, and these are
        // compared as raw values.
        assertEquals(20, prefs.getInt(AnalyticsTracker.KEY_I_FRAGMENT_ACTUAL));
        assertEquals(11, prefs.getInt(AnalyticsTracker.KEY_I_FRAGMENT_LAST));
        assertEquals(second, prefs.getLong(AnalyticsTracker.KEY_SELECTED_MAP_ID));
        // After the pause no fragment is left in the container.
        assertNull(Harness.screen(activity));
        controller.stop();

        // A new activity built after stop has no state of its own, so the screen it shows comes
        // from the values stored at the pause.
        ActivityController<MainActivity> next = Robolectric.buildActivity(MainActivity.class).setup();
        Harness.idle();
        MainActivity restored = next.get();
        assertScreen(restored, InfoFragment.class);
        back(restored);                                        // the restored previous screen
        assertScreen(restored, MapsListFragment.class);
        Harness.post(restored, 10, null);                      // the restored map
        assertScreen(restored, GroupMapFragment.class);
        next.pause();
        // The screen code changes to the group map's, while the map id stays that of the second
        // map. This shows that message 10 with null reused the stored id.
        assertEquals(30, prefs.getInt(AnalyticsTracker.KEY_I_FRAGMENT_ACTUAL));
        assertEquals(second, prefs.getLong(AnalyticsTracker.KEY_SELECTED_MAP_ID));
    }
}
