/*
 * Chooses the UI language and applies it to a Context. wrap reads the language saved under
 * KEY_LANGUAGE_LIST, falls back to the system language when that value is "#", and narrows the
 * result to the supported set. setLocale then stores the language and builds a context that uses
 * it. From API 24 it returns a new configuration context; before that it changes the given
 * context's resources in place.
 */
package app.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    // Falls back to English for any language the app does not ship.
    private static String normalizeLanguage(String language) {
        // Any code outside the eleven listed ones, including an empty string, becomes "en"; for
        // example, "zh" gives "en".
        if (!language.equals("en") && !language.equals("de") && !language.equals("es") && !language.equals("fr") && !language.equals("it") && !language.equals("ja") && !language.equals("ko") && !language.equals("pl") && !language.equals("pt") && !language.equals("ru") && !language.equals("uk")) {
            language = "en";
        }
        return language;
    }

    private static String getPersistedLanguage(Context context) {
        AnalyticsTracker tracker = new AnalyticsTracker(context);
        // Seeds KEY_LANGUAGE_LIST with "#" on the first run, so the system language applies.
        tracker.setDefaults(false);

        String language = getSystemLanguage();
        String autoLanguage = tracker.getString(AnalyticsTracker.KEY_LANGUAGE_LIST, "#");
        return autoLanguage.equals("#") ? normalizeLanguage(language) : normalizeLanguage(autoLanguage);
    }

    private static String getSystemLanguage() {
        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList currentLanguage = LocaleList.getDefault();
            // Takes the first entry of the list, which has the highest priority.
            result = currentLanguage.get(0).getLanguage();
        } else {
            result = Locale.getDefault().getLanguage();
        }
        return result;
    }

    public static Context wrap(Context context) {
        return setLocale(context, getPersistedLanguage(context));
    }

    private static void persistLanguage(Context context, String language) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Saved under its own key, separate from the KEY_LANGUAGE_LIST entry that
        // getPersistedLanguage reads; apply writes asynchronously.
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    public static Context setLocale(Context context, String language) {
        persistLanguage(context, language);
        Context result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = updateResourcesApi24(context, language);
        } else {
            result = updateResourcesLegacy(context, language);
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateResourcesApi24(Context context, String language) {
        Context result;
        Locale locale = new Locale(language);
        // Changes the process-wide default Locale, which also affects locale-dependent formatting
        // elsewhere in the process.
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Callers must use the returned context, because resources resolved through it carry the
        // new locale.
        result = context.createConfigurationContext(configuration);
        return result;
    }

    private static Context updateResourcesLegacy(Context context, String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        // Changes the existing Resources in place, so the same context is returned and already
        // uses the locale.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }
}
