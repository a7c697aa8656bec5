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
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPackageManager;

import app.util.DateUtils;
import results.SessionStats;

@RunWith(RobolectricTestRunner.class)
public class LogsFragmentTest {

    private static MenuItem logsItem(MainActivity activity) {
        return ((NavigationView) activity.findViewById(R.id.am_nav_view)).getMenu().findItem(R.id.nav_logs);
    }

    private static void option(MainActivity activity, int itemId) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        Harness.idle();
    }

    /** The store page was opened over the main window; the user comes back to it. */
    private static void returnFromStore(ActivityController<MainActivity> controller) {
        controller.pause().stop().restart().start().resume();
        Harness.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void logsItemShowsAfterOurAppsThenRateAndTheScreenShowsTheSessionLogAtTheChosenLevel() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        TMApplication app = (TMApplication) activity.getApplication();
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        ComponentName store = new ComponentName("com.android.vending", "Store");
        pm.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        pm.addIntentFilterForActivity(store, filter);

        option(activity, R.id.action_rate);                   // rate alone does not show the item
        assertEquals("market://details?id=eu.valriza.education.worldmap",
                shadowOf(activity).getNextStartedActivity().getDataString());
        returnFromStore(controller);
        assertFalse(logsItem(activity).isVisible());
        option(activity, R.id.action_our_apps);
        option(activity, R.id.action_rate);
        returnFromStore(controller);
        assertTrue(logsItem(activity).isVisible());

        ((NavigationView) activity.findViewById(R.id.am_nav_view)).getMenu().performIdentifierAction(R.id.nav_logs, 0);
        Harness.idle();
        View root = Harness.screen(activity).getView();
        SessionStats stats = app.getSessionStats();
        assertEquals("Level0", text(root, R.id.fl_tv_level));
        assertTrue(text(root, R.id.fl_tv_logs).contains("#AE=B_BANER A_LOADED\n"));
        assertEquals("Start=" + DateUtils.formatDate(stats.getStartTime(), "yyyy-MM-dd HH:mm:ss")
                + " last=" + DateUtils.formatDate(stats.getLastTime(), "HH:mm:ss"), text(root, R.id.fl_tv_time));

        root.findViewById(R.id.fl_fl_level).performClick();
        assertEquals("Level1", text(root, R.id.fl_tv_level));
        assertTrue(text(root, R.id.fl_tv_logs).contains("#AE=B_BANER A_LOADED\n"));
        root.findViewById(R.id.fl_fl_level).performClick();   // the ad events are written at level 1
        assertEquals("Level2", text(root, R.id.fl_tv_level));
        assertEquals("", text(root, R.id.fl_tv_logs));
        for (int i = 0; i < 3; i++) root.findViewById(R.id.fl_fl_level).performClick();
        assertEquals("Level0", text(root, R.id.fl_tv_level));

        root.findViewById(R.id.fl_fl_reset).performClick();
        assertEquals("", text(root, R.id.fl_tv_logs));
        app.getAdManager().showInterstitial();                 // a new entry shows after refresh only
        assertEquals("", text(root, R.id.fl_tv_logs));
        root.findViewById(R.id.fl_fl_refersh).performClick();
        assertTrue(text(root, R.id.fl_tv_logs).contains("#AE=C_SCREEN C_SHOW_SCREEN\n"));
        assertTrue(text(root, R.id.fl_tv_time).endsWith(DateUtils.formatDate(stats.getLastTime(), "HH:mm:ss")));
    }
}
