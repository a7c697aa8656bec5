/*
 * Checks that the language stored under KEY_LANGUAGE_LIST through AnalyticsTracker is applied. One
 * test stores "pl" before the main window starts and reads Polish texts from the drawer, the maps
 * list and the settings screen. The other test wraps the application context with
 * LocaleHelper.wrap under different stored choices and default locales, and reads back the
 * resulting language and one string. It changes the JVM default Locale, so it restores that locale
 * in a finally block.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import app.settings.AnalyticsTracker;
import app.settings.LocaleHelper;

/** The chosen language (LocaleHelper). */
@RunWith(RobolectricTestRunner.class)
public class LocaleTest {

    @Test
    public void theChosenLanguageAppliesToTheMainWindowAndItsScreens() {
        // The choice is written before startMain, so the activity and its first-run database fill
        // already see Polish.
        new AnalyticsTracker(RuntimeEnvironment.getApplication()).setString(AnalyticsTracker.KEY_LANGUAGE_LIST, "pl");
        MainActivity activity = Harness.startMain().get();
        NavigationView nav = activity.findViewById(R.id.am_nav_view);
        assertEquals("Mapy", nav.getMenu().findItem(R.id.nav_map_list).getTitle().toString());
        Harness.drawer(activity, R.id.nav_map_list);
        // the first run named the default map in the chosen language
        ListView list = activity.findViewById(R.id.amfm_lv_maps_list);
        assertEquals("Mapa", ((TextView) list.getChildAt(1).findViewById(R.id.icm_tv_Name)).getText().toString());
        Harness.drawer(activity, R.id.nav_settings);
        PreferencesFragment settings = (PreferencesFragment) Harness.screen(activity);
        assertEquals("Język", settings.findPreference(AnalyticsTracker.LANGUAGE_KEY).getTitle().toString());
    }

    /**
     * Returns "language:s_map text" for one stored choice and one default locale. For example,
     * chosen "#" with system "pl" gives "pl:Mapa".
     */
    private static String languageOf(String chosen, String system) {
        Context context = RuntimeEnvironment.getApplication();
        new AnalyticsTracker(context).setString(AnalyticsTracker.KEY_LANGUAGE_LIST, chosen);
        // The system language is simulated by the JVM default Locale, which LocaleHelper.wrap is
        // expected to fall back on.
        Locale.setDefault(new Locale(system));
        Context wrapped = LocaleHelper.wrap(context);
        return wrapped.getResources().getConfiguration().getLocales().get(0).getLanguage()
                + ":" + wrapped.getString(R.string.s_map);
    }

    @Test
    public void systemLanguageWhenNoneIsChosenOrHashAndOnlyTheElevenSupported() {
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(new Locale("pl"));                // first run: no language chosen yet
            assertEquals("pl", LocaleHelper.wrap(RuntimeEnvironment.getApplication())
                    .getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("pl:Mapa", languageOf("#", "pl"));
            // "#" follows the system language only when that language is supported; otherwise the
            // result is English.
            assertEquals("en:Map", languageOf("#", "zh"));
            assertEquals("uk:Map", languageOf("uk", "pl"));     // supported, with no Ukrainian strings shipped
            // A stored language that is not supported also ends in English, even though a
            // supported system language is set.
            assertEquals("en:Map", languageOf("nl", "pl"));
        } finally {
            // Restores the default Locale so later tests in the same JVM do not run under a
            // changed locale.
            Locale.setDefault(before);
        }
    }
}
