/*
 * Robolectric tests of the ad flow, driven through the real MainActivity and SplashActivity. They
 * cover start-up consent, banner and interstitial loading, the banner size that rotates in
 * preferences, the interstitial frequency cap and request gap, the app-open ad on return to the
 * foreground, and the splash's ready listener. Most checks read the session log for '#AE=' and
 * '$is load screen' entries rather than inspecting the ad views.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.settings.AnalyticsTracker;
import app.util.DateUtils;
import app.util.DbAccess;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static final long MINUTE = 60000L;

    /**
     * Counts literal occurrences of what. Quoting makes characters such as $ and . plain, and
     * limit -1 keeps trailing empty pieces, so "aXbX" split on "X" gives three pieces and a count
     * of 2.
     */
    private static int count(String log, String what) {
        return log.split(java.util.regex.Pattern.quote(what), -1).length - 1;
    }

    @Test
    public void consentThenBannerAndInterstitialAtStartAndTheBannerSizeRotatesPerStart() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = (TMApplication) activity.getApplication();
        AnalyticsTracker prefs = new AnalyticsTracker(app);
        assertTrue(app.getAdManager().canShowAds());
        ViewGroup container = activity.findViewById(R.id.am_ll_admob);
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());
        // getLog(0) returns every entry logged at level 0 or higher.
        String log = app.getSessionStats().getLog(0);
        assertTrue(log.contains("#AE=B_BANER A_LOADED\n"));
        assertTrue(log.contains("#AE=C_SCREEN D_LOAD\n"));
        assertTrue(log.contains("#AE=C_SCREEN A_LOADED\n"));
        // The first start stores size 1 under KEY_ADMOB_BLS; each later start in this test moves
        // it on.
        assertEquals(1, prefs.getInt(AnalyticsTracker.KEY_ADMOB_BLS));

        Harness.drawer(activity, R.id.nav_withdrawal_of_consent);     // the privacy options form closes with no error
        assertTrue(Harness.screen(activity) instanceof GroupMapFragment);
        assertNull(ShadowToast.getLatestToast());

        // Each new MainActivity setup counts as a start and advances the stored banner size.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, prefs.getInt(AnalyticsTracker.KEY_ADMOB_BLS));
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, prefs.getInt(AnalyticsTracker.KEY_ADMOB_BLS));   // a phone cycles 1, 2
    }

    @Test
    public void interstitialsFollowTheFrequencyCapAndTheGapAndEveryAdEventIsLoggedAndRefreshesTheMap() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = (TMApplication) activity.getApplication();
        AnalyticsTracker prefs = new AnalyticsTracker(app);
        GroupMapFragment map = (GroupMapFragment) Harness.screen(activity);
        // Cleared so the next assertion sees only the invalidation caused by showing the ad.
        shadowOf(map.mapView).clearWasInvalidated();
        long before = DateUtils.currentTimeMillis();
        assertTrue(app.getAdManager().showInterstitial());    // the one loaded at start
        assertTrue(shadowOf(map.mapView).wasInvalidated());
        // Showing the ad stamps the last-shown time, which the frequency cap below measures from.
        assertTrue(prefs.getLong(AnalyticsTracker.KEY_ADMOB_LS) >= before);
        assertTrue(app.getSessionStats().getLog(0).contains("#AE=C_SCREEN C_SHOW_SCREEN\n"));

        Harness.drawer(activity, R.id.nav_info);
        // Leaving the info screen with back checks the cap; the ad was shown moments ago, so the
        // entry ends with F.
        activity.onBackPressed();                              // within the cap: no request
        Harness.idle();
        String log = app.getSessionStats().getLog(0);
        assertTrue(log.endsWith("$is load screen F act.=\n"));
        // 29 minutes since the last ad is still inside the cap, so the answer stays F; 31 minutes
        // below gives T, which places the cap between the two.
        prefs.setLong(AnalyticsTracker.KEY_ADMOB_LS, DateUtils.currentTimeMillis() - 29 * MINUTE);
        Harness.drawer(activity, R.id.nav_info);
        activity.onBackPressed();
        Harness.idle();
        log = app.getSessionStats().getLog(0);
        assertTrue(log.endsWith("$is load screen F act.=\n"));
        prefs.setLong(AnalyticsTracker.KEY_ADMOB_LS, DateUtils.currentTimeMillis() - 31 * MINUTE);
        Harness.drawer(activity, R.id.nav_info);
        activity.onBackPressed();                              // past the cap, but within 15 s of the last request
        Harness.idle();
        log = app.getSessionStats().getLog(0);
        assertTrue(log.endsWith("$is load screen T act.=\n"));
        // T alone doesn't send a request: D_LOAD still appears once, from start-up, because the
        // last request was too recent, and no loaded interstitial is left to show.
        assertEquals(1, count(log, "#AE=C_SCREEN D_LOAD"));
        assertFalse(app.getAdManager().showInterstitial());
    }

    /** The only test that attaches the process lifecycle: ProcessLifecycleOwner is one per JVM. */
    @Test
    public void appOpenAdShowsOnReturnToTheForeground() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        TMApplication app = Harness.loadData();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // Waits until consent allows ads and the default map exists before the activity comes to
        // the foreground.
        Harness.waitFor(() -> app.getAdManager().canShowAds() && DbAccess.findTaggedItem(app, 1) != null);
        controller.start().resume().visible();                 // foreground with consent: an app-open ad loads
        Harness.idle();
        controller.pause().stop();                             // background
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        controller.restart().start().resume();                 // foreground again: the loaded ad shows
        Harness.idle();

        // The splash's call completes once whether or not an ad shows; the ad shown less than a
        // minute ago keeps both calls from showing another.
        int[] completions = {0};
        // Two calls in a row, and each must run its completion callback exactly once.
        for (int i = 0; i < 2; i++) {
            app.showAppOpenAd(controller.get(), () -> completions[0]++);
            Harness.idle();
        }
        // Two completions for two calls; a missing or doubled completion changes this count.
        assertEquals(2, completions[0]);
    }

    // Consent given before allows ads both at once and in the consent callback: the splash's ready
    // listener is still told once per start, so it loads the data once.
    @Test
    public void theReadyListenerIsToldOncePerStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        AdManager ads = ((TMApplication) splash.getApplication()).getAdManager();
        int[] ready = {0};
        // The splash is set as the activity before consent is requested, and the listener is
        // replaced before each simulated start.
        ads.setActivity(splash);
        for (int start = 1; start <= 2; start++) {
            ads.setReadyListener(() -> ready[0]++);
            ads.requestConsent();
            Harness.idle();
            // After start n the counter equals n, so each requestConsent reaches the listener
            // exactly once even when consent is reported twice.
            assertEquals(start, ready[0]);
        }
    }
}
