/*
 * Checks the settings, info and our-apps screens, mostly by clicking each link and reading the
 * intent the activity would start. installBrowserAndMail runs before every test and registers a
 * single component that accepts VIEW on https and market and SENDTO on mailto. started() takes the
 * next started intent and renders it as "action data", so each click must start exactly one
 * activity for the collected lists to line up. Each test sets the activity field first, and the
 * helpers read it.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

import app.settings.AnalyticsTracker;

/** Jobs 8 (settings, screen 22), 9 (info, screen 20) and 10 (our apps, screen 21). */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The application package that the store links are built from.
     */
    private static final String PKG = "eu.valriza.education.worldmap";
    private MainActivity activity;

    /** A browser and a mail app, so that the links and the e-mail resolve. */
    @Before
    public void installBrowserAndMail() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // One component takes both filters; all that matters is that each intent resolves to
        // something.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        pm.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        // Both schemes sit on one filter, covering web pages and store pages.
        view.addDataScheme("https");
        view.addDataScheme("market");
        pm.addIntentFilterForActivity(browser, view);
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        mail.addDataScheme("mailto");
        pm.addIntentFilterForActivity(browser, mail);
    }

    private void open(int drawerItem) {
        Harness.drawer(activity, drawerItem);
    }

    private String started() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls read
        // successive starts. If nothing was started it returns null, and this line would throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void settingsListLanguagesOpenTheirLinksAndInfoAndALanguageChangeRestarts() {
        activity = Harness.startMain().get();
        open(R.id.nav_settings);
        PreferencesFragment settings = (PreferencesFragment) Harness.screen(activity);
        ListPreference language = settings.findPreference(AnalyticsTracker.LANGUAGE_KEY);
        // Twelve language choices, and before any choice is made the summary reads "System
        // language".
        assertEquals(12, language.getEntryValues().length);
        assertEquals("System language", language.getSummary().toString());

        String[] links = {"pref_o_ps_www", "pref_o_ps_email", "pref_o_ps_rate", "pref_o_ps_more", "pref_o_ps_privacy_policy"};
        List<String> opened = new ArrayList<>();
        // Each click must start one activity, so the collected list follows the order of the keys.
        for (String key : links) {
            Preference link = settings.findPreference(key);
            link.performClick();
            opened.add(started());
        }
        assertEquals(List.of(Intent.ACTION_VIEW + " https://www.example.com/",
                Intent.ACTION_SENDTO + " mailto:contact@example.com",
                Intent.ACTION_VIEW + " market://details?id=" + PKG,
                Intent.ACTION_VIEW + " https://www.example.com/apps",
                Intent.ACTION_VIEW + " https://www.example.com/privacy"), opened);

        // The description preference leads to the info screen instead of starting an outside
        // activity.
        settings.findPreference("pref_o_ps_description").performClick();
        Harness.idle();
        assertTrue(Harness.screen(activity) instanceof InfoFragment);

        // choosing a language (as the list dialog does) stores it and restarts the app (message 100)
        open(R.id.nav_settings);
        language = ((PreferencesFragment) Harness.screen(activity)).findPreference(AnalyticsTracker.LANGUAGE_KEY);
        // Acts as the list dialog does: the value is set only if the change listener accepts it.
        if (language.callChangeListener("pl")) language.setValue("pl");
        Harness.idle();
        assertEquals("pl", new AnalyticsTracker(activity).getString(AnalyticsTracker.LANGUAGE_KEY, ""));
        // The restart starts the splash activity with the old task cleared.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void infoShowsTheHeaderAndReleaseNotesAndItsFiveButtonsOpenTheirPages() {
        activity = Harness.startMain().get();
        open(R.id.nav_info);
        // The header lines use the platform line separator, and a blank line separates them from
        // the release notes.
        String nl = System.lineSeparator();
        StringBuilder expected = new StringBuilder("World map" + nl + "Package: " + PKG + nl + "Version: 1.0 (1)" + nl
                + "Created: 2023-08-16" + nl + "Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")" + nl + nl);
        // Every release note string follows, each ending with a separator.
        for (String note : activity.getResources().getStringArray(R.array.array_description)) expected.append(note).append(nl);
        assertEquals(expected.toString(), ((TextView) activity.findViewById(R.id.amfi_tv_data)).getText().toString());

        // The five buttons, in the same order as the expected intents below.
        int[] buttons = {R.id.amfi_fl_check_version, R.id.amfi_fl_rate, R.id.amfi_fl_our_www, R.id.amfi_fl_our_more,
                R.id.amfi_fl_send_email};
        List<String> opened = new ArrayList<>();
        for (int button : buttons) {
            activity.findViewById(button).performClick();
            opened.add(started());
        }
        assertEquals(List.of(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=" + PKG,
                Intent.ACTION_VIEW + " market://details?id=" + PKG,
                Intent.ACTION_VIEW + " https://www.example.com/",
                Intent.ACTION_VIEW + " https://www.example.com/apps",
                Intent.ACTION_SENDTO + " mailto:contact@example.com"), opened);
    }

    @Test
    public void ourAppsShowIconsAndNamesAndATapOpensTheStorePageAndIsRecorded() {
        activity = Harness.startMain().get();
        open(R.id.nav_our_apps);
        GridView grid = activity.findViewById(R.id.amfa_gv_main);
        // The adapter holds three apps. Because the wait needs a drawable set in each of three
        // laid-out tiles, it only ends once every icon is loaded.
        assertEquals(3, grid.getCount());
        assertTrue(Harness.waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++)
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.i_igv_iv_imageview)).getDrawable() == null) return false;
            return grid.getChildCount() == 3;
        }));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.i_igv_tv_name)).getText().toString());
        assertEquals(List.of("World capitals", "Flags quiz", "Continents"), names);

        // The second tile, whose expected link names the flags app.
        View icon = grid.getChildAt(1).findViewById(R.id.i_igv_iv_imageview);
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));   // loads the press
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 5, 5, 0)); // animation once
        // The real press: a down and an up on the same point count as a tap on the icon.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        Harness.idle();
        assertEquals(Intent.ACTION_VIEW + " https://play.google.com/store/apps/details?id=eu.valriza.education.flags", started());
        // A positive value under KEY_APP_CLICK shows that the tap was recorded.
        assertTrue(new AnalyticsTracker(activity).getLong(AnalyticsTracker.KEY_APP_CLICK) > 0);
    }
}
