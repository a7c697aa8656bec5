/*
 * Hosts the settings screen from the preferences XML. It fills summaries for list and text
 * preferences and points several entries at view or email intents built by AppUtils. A language
 * change and a tap on the description entry are reported as message codes through the handler from
 * the Handler constructor, so sendMessage needs that handler to be non-null. The shared-preference
 * listener is registered in onResume and removed in onPause, so summaries follow changes only
 * while the screen is active.
 */
package eu.valriza.education.worldmap;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import app.settings.AnalyticsTracker;

import app.util.AppUtils;

public class PreferencesFragment
        extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private Handler handler = null ;

    public PreferencesFragment ()
    {

    }

    @SuppressLint ("ValidFragment")
    public PreferencesFragment (Handler handler)
    {
        this.handler = handler ;
    }

    ListPreference languagePref ;
    Preference descriptionPref ;
    Preference websitePref ;
    Preference emailPref ;
    Preference ratePref ;
    Preference morePref ;
    Preference privacyPref ;
    /**
     * Set on the first language change so that only one restart message is sent; cleared again
     * only when sending fails.
     */
    private boolean restartPending = false ;
    private SharedPreferences sharedPrefs ;

    /**
     * Sends only the code in what, with both arguments zero.
     */
    private void sendMessage (int type)
    {
        Message message = handler.obtainMessage () ;
        message.what = type ;
        message.arg1 = 0 ;
        message.arg2 = 0 ;
        handler.sendMessage (message) ;
    }

    AnalyticsTracker prefsHelper = null ;

    /**
     * Sets the list's value from the stored language, falling back to the first entry value when
     * nothing is stored; the summary is filled later by the summary pass.
     */
    private void updateLanguageSummary ()
    {
        languagePref.setValue (sharedPrefs.getString (AnalyticsTracker.LANGUAGE_KEY, languagePref.getEntryValues ()[0].toString ())) ;
    }

    /**
     * Walks into categories recursively so that nested preferences get summaries too; it always
     * reads from the sharedPrefs field.
     */
    private void updatePreferenceSummary (SharedPreferences sharedPreferences, Preference preference)
    {
        if (preference instanceof PreferenceCategory)
        {
            PreferenceCategory category = (PreferenceCategory) preference ;
            for (int j = 0 ; j < category.getPreferenceCount () ; j++)
            {
                updatePreferenceSummary (sharedPrefs, category.getPreference (j)) ;
            }
        }
        else
        {
            updateSummaryForKey (sharedPrefs, preference.getKey ()) ;
        }
    }

    /**
     * If sending throws, for example with no handler, restartPending is cleared so a later
     * language change can try again.
     */
    private void requestRestart ()
    {
        try
        {
            sendMessage (100) ;
        }
        catch (Exception ex)
        {
            restartPending = false ;
        }
    }

    /**
     * Only ListPreference and EditTextPreference get summaries; other types, or a key with no
     * preference, are left unchanged.
     */
    private void updateSummaryForKey (SharedPreferences sharedPreferences, String key)
    {
        Preference pref = findPreference (key) ;
        if (pref instanceof ListPreference)
        {
            ListPreference listPref = (ListPreference) pref ;
            // getEntry is the human-readable label for the stored value, not the value itself.
            pref.setSummary (listPref.getEntry ()) ;
        }
        if (pref instanceof EditTextPreference)
        {
            EditTextPreference editTextPref = (EditTextPreference) pref ;
            pref.setSummary (editTextPref.getText ()) ;
        }
    }

    @Override
    public void onPause ()
    {
        super.onPause () ;
        try
        {
            // Mirrors the registration in onResume, so no change callbacks arrive while the
            // fragment is paused.
            getPreferenceManager ().getSharedPreferences ().unregisterOnSharedPreferenceChangeListener (this) ;
            AppUtils.checkSource (1, "onPause") ;
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onResume ()
    {
        super.onResume () ;
        getPreferenceManager ().getSharedPreferences ().registerOnSharedPreferenceChangeListener (this) ;
    }

    @Override
    public void onCreatePreferences (Bundle savedInstanceState, String rootKey)
    {
        setPreferencesFromResource (R.xml.preferences, rootKey) ;
    }

    @Override
    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key)
    {
        try
        {
            // Ignores keys that have no preference on this screen.
            Preference pref = findPreference (key) ;
            if (pref == null)
            {
                // nie ma co nic zmieniac ....
                return ;
            }
            // The first language change requests a restart instead of updating the summary; later
            // changes while a restart is pending fall through and only update the summary.
            if ((key.equals (AnalyticsTracker.LANGUAGE_KEY) == true) && (restartPending == false))
            {
                restartPending = true ;
                requestRestart () ;
            }
            else
            {
                updateSummaryForKey (sharedPreferences, key) ;
            }
        }
        catch (Exception ex)
        {

        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState) ;
        try
        {
            // the preferences are already loaded by onCreatePreferences (super.onCreate)
            prefsHelper = new AnalyticsTracker (requireActivity ()) ;
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences (requireActivity ()) ;

            // If the XML has no preference under LANGUAGE_KEY, the next line throws and the catch
            // below skips all remaining setup.
            languagePref = (ListPreference) findPreference (AnalyticsTracker.LANGUAGE_KEY) ;
            languagePref.setOnPreferenceChangeListener (new Preference.OnPreferenceChangeListener ()
            {
                @Override
                public boolean onPreferenceChange (Preference preference, Object newValue)
                {
                    // Accepts every value, so it is saved and onSharedPreferenceChanged then sees
                    // the language key.
                    return true ;
                }
            }) ;

            // opis programu
            descriptionPref = getPreferenceManager ().findPreference ("pref_o_ps_description") ;
            if (descriptionPref != null)
            {
                descriptionPref.setOnPreferenceClickListener (new Preference.OnPreferenceClickListener ()
                {
                    @Override
                    public boolean onPreferenceClick (Preference preference)
                    {
                        // Code 101 goes to the handler; the click is reported as handled.
                        sendMessage (101) ;
                        return true ;
                    }
                }) ;
            }

            // adres strony WWW
            websitePref = getPreferenceManager ().findPreference ("pref_o_ps_www") ;
            if (websitePref != null)
            {
                // Each link entry gets an intent only when AppUtils returns one; otherwise its
                // default XML behaviour stays.
                Intent webI = AppUtils.createViewIntent (requireActivity (), getResources ().getString (R.string.tf_www_company_full)) ;
                if (webI != null)
                {
                    websitePref.setIntent (webI) ;
                }
            }

            emailPref = getPreferenceManager ().findPreference ("pref_o_ps_email") ;
            if (emailPref != null)
            {
                // The package variant is the value passed to createEmailIntent and appended to the
                // store URLs below.
                String variant = AppUtils.getPackageVariant (requireActivity (), false) ;
                Intent mailI = AppUtils.createEmailIntent (requireActivity (), getResources ().getString (R.string.tf_email), variant, "") ;
                if (mailI != null)
                {
                    emailPref.setIntent (mailI) ;
                }
            }

            ratePref = getPreferenceManager ().findPreference ("pref_o_ps_rate") ;
            if (ratePref != null)
            {
                // Tries the market URL first and builds the Play web URL only when that intent is
                // null.
                Intent rateI = AppUtils.createViewIntent (requireActivity (), getResources ().getString (R.string.tf_www_market) + AppUtils.getPackageVariant (requireActivity (), false)) ;
                if (rateI == null)
                {
                    rateI = AppUtils.createViewIntent (requireActivity (), getResources ().getString (R.string.tf_www_play_google_com) + AppUtils.getPackageVariant (requireActivity (), false)) ;
                }
                if (rateI != null)
                {
                    ratePref.setIntent (rateI) ;
                }
            }

            // inne aplikacje tej firmy ...
            morePref = getPreferenceManager ().findPreference ("pref_o_ps_more") ;
            if (morePref != null)
            {
                Intent moreI = AppUtils.createViewIntent (requireActivity (), getResources ().getString (R.string.tf_www_cygnus_software)) ;
                if (moreI != null)
                {
                    morePref.setIntent (moreI) ;
                }
            }

            // deklaracja polityki prywatności
            privacyPref = getPreferenceManager ().findPreference ("pref_o_ps_privacy_policy") ;
            if (privacyPref != null)
            {
                Intent webI = AppUtils.createViewIntent (requireActivity (), getResources ().getString (R.string.tf_www_privacy_policy)) ;
                if (webI != null)
                {
                    privacyPref.setIntent (webI) ;
                }
            }

            // The language value is set before the summary pass, so the list summary shows the
            // effective entry.
            updateLanguageSummary () ;

            // Visits each top-level preference; categories recurse through
            // updatePreferenceSummary.
            for (int i = 0 ; i < getPreferenceScreen ().getPreferenceCount () ; i++)
            {
                updatePreferenceSummary (sharedPrefs, getPreferenceScreen ().getPreference (i)) ;
            }
        }
        catch (Exception ex)
        {

        }
    }
}
