/*
 * Robolectric tests of MainActivity's dialogs and what their buttons do. They cover buying the
 * full version, confirming map delete and reset, withdrawing and choosing consent again, and the
 * rate prompt and main-window reminder that depend on stored launch times. Link targets are made
 * resolvable by registering fake handlers. Outcomes are read from the latest alert dialog, the
 * next started intent and the preferences.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import app.db.MapEntity;
import app.settings.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DbAccess;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static final long HOUR = 3600000L;

    /** Lets the device open links of the scheme, as a store app or a browser would. */
    private static void handleLinks(Context context, String scheme) {
        // Registers a fake activity with a VIEW filter for the scheme, so intents with that scheme
        // resolve as they would with an installed handler.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName handler = new ComponentName("handler." + scheme, "Handler");
        pm.addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        pm.addIntentFilterForActivity(handler, filter);
    }

    private static AlertDialog latest() {
        // Idles first, so a dialog posted by the last action is showing before it is fetched.
        Harness.idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        Harness.idle();
    }

    private static String started(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call consumes one started intent, so a later call sees only newer starts.
        return intent == null ? null : intent.getDataString();
    }

    private static void buy(MainActivity activity) {
        ((NavigationView) activity.findViewById(R.id.am_nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_buy_full_version, 0);
    }

    @Test
    public void buyFullVersionOpensTheStorePageOfTheProPackage() {
        MainActivity activity = Harness.startMain().get();
        handleLinks(activity, "https");
        buy(activity);
        AlertDialog dialog = latest();
        assertEquals("Buy full version", shadowOf(dialog).getTitle().toString());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        // Cancelling the buy dialog starts nothing.
        assertNull(started(activity));
        buy(activity);
        // Only https can be resolved so far, so the web store page is used.
        press(latest(), DialogInterface.BUTTON_POSITIVE);     // no store app: the web page
        assertEquals("https://play.google.com/store/apps/details?id=eu.valriza.education.worldmappro", started(activity));
        handleLinks(activity, "market");
        buy(activity);
        // With a market handler registered, the market link is preferred over the web page.
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=eu.valriza.education.worldmappro", started(activity));
    }

    @Test
    public void deleteAndResetAskFirstAndActOnOkOnly() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = (TMApplication) activity.getApplication();
        // A second map is saved directly, so deleting it leaves the default map in place.
        long second = app.getDatabase().saveMap(new MapEntity(0, "Second", 2, DateUtils.currentTimeMillis(), 0, 1));

        // Message 12 with a map asks before deleting and switches to the maps list.
        Harness.post(activity, 12, DbAccess.findItemById(app, second));
        assertTrue(Harness.screen(activity) instanceof MapsListFragment);
        AlertDialog dialog = latest();
        assertEquals("Warning", shadowOf(dialog).getTitle().toString());
        assertEquals("Delete Map 'Second'", shadowOf(dialog).getMessage().toString());
        // Cancel leaves the map; only OK on a second request removes it.
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(DbAccess.findItemById(app, second));
        Harness.post(activity, 12, DbAccess.findItemById(app, second));
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        assertNull(DbAccess.findItemById(app, second));
        assertTrue(Harness.screen(activity) instanceof MapsListFragment);

        MapEntity main = DbAccess.findTaggedItem(app, 1);
        // Message 17 asks before resetting the tagged map.
        Harness.post(activity, 17, main);
        dialog = latest();
        assertEquals("Reset Map '" + main.getName() + "'", shadowOf(dialog).getMessage().toString());
        press(dialog, DialogInterface.BUTTON_POSITIVE);       // a reset keeps the map
        assertNotNull(DbAccess.findItemById(app, main.getId()));
        assertTrue(Harness.screen(activity) instanceof MapsListFragment);

        // Neither a non-map object for 12 nor null for 17 shows a dialog, so the latest dialog is
        // still the reset one.
        Harness.post(activity, 12, "not a map");              // nothing to confirm
        Harness.post(activity, 17, null);
        assertSame(dialog, latest());
    }

    @Test
    public void consentWithdrawalAsksAgainWithTheConsentDialog() {
        MainActivity activity = Harness.startMain().get();
        handleLinks(activity, "https");
        // dtAcceptance in localPreferences holds the consent time, and 0 while no choice stands.
        SharedPreferences local = activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

        // Dialog 50 is the withdrawal question; OK on it opens the consent dialog.
        activity.showAppDialog(50, null);
        AlertDialog withdrawal = latest();
        assertEquals("Do you want to withdraw your consent and choose again?", shadowOf(withdrawal).getMessage().toString());
        press(withdrawal, DialogInterface.BUTTON_POSITIVE);
        AlertDialog consent = latest();
        assertEquals("Privacy", shadowOf(consent).getTitle().toString());
        assertTrue(shadowOf(consent).getMessage().toString().endsWith(" You can change your choice at any time in the menu."));
        press(consent, DialogInterface.BUTTON_POSITIVE);      // accept
        assertTrue(local.getLong("dtAcceptance", 0) > 0);

        activity.showAppDialog(50, null);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        // Withdrawal clears the stored time before the new choice is made.
        assertEquals(0, local.getLong("dtAcceptance", 0));    // withdrawn until chosen again
        press(latest(), DialogInterface.BUTTON_NEUTRAL);      // more: the partners' page
        // The consent dialog's neutral button opens the partners' page.
        assertEquals("https://policies.google.com/technologies/partner-sites", started(activity));

        activity.showAppDialog(50, null);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        // Rejecting consent finishes the activity.
        press(latest(), DialogInterface.BUTTON_NEGATIVE);     // reject: the app closes
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateDialogAfter24HoursAndReminderAfter48Hours() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        handleLinks(activity, "market");
        AnalyticsTracker prefs = new AnalyticsTracker(activity);
        long now = DateUtils.currentTimeMillis();
        // Whatever dialog is showing now is kept, so the later assertSame checks show that no new
        // dialog appeared.
        AlertDialog fill = latest();                          // the first run's progress dialog, if any

        // 47 h since the first main launch and 23 h since the first launch are both short of their
        // thresholds, so nothing starts and no dialog shows.
        prefs.setLong(AnalyticsTracker.FIRST_MAIN_LAUNCH, now - 47 * HOUR);
        prefs.setLong(AnalyticsTracker.FIRST_LAUNCH, now - 23 * HOUR);
        controller.pause().resume();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(fill, latest());
        // Past 48 h the reminder starts MainActivity.
        prefs.setLong(AnalyticsTracker.FIRST_MAIN_LAUNCH, now - 49 * HOUR);
        controller.pause().resume();                         // the reminder opens the main window
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().resume();                         // not again right away
        assertNull(shadowOf(activity).getNextStartedActivity());

        // With the reminder's last prompt 49 h back and the first launch 25 h back, the rate
        // dialog is due, and resuming starts no activity alongside it.
        prefs.setLong(AnalyticsTracker.LAST_MAIN_PROMPT, now - 49 * HOUR);
        prefs.setLong(AnalyticsTracker.FIRST_LAUNCH, now - 25 * HOUR);
        controller.pause().resume();                         // the rate dialog, and no reminder with it
        AlertDialog rate = latest();
        assertEquals("Rate the app", shadowOf(rate).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        press(rate, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=eu.valriza.education.worldmap", started(activity));
        // Accepting opens the app's market page and records RATE_DISMISSED, which stops further
        // rate prompts even when LAST_RATE_PROMPT is old.
        assertTrue(prefs.getLong(AnalyticsTracker.RATE_DISMISSED) > 0);
        prefs.setLong(AnalyticsTracker.LAST_RATE_PROMPT, now - 25 * HOUR);
        controller.pause().resume();                         // rated: never asked again
        assertSame(rate, latest());
    }
}
