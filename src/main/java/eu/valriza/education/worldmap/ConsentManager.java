/*
 * Runs the User Messaging Platform consent flow for one activity. requestConsent asks the platform
 * to refresh the consent information. On success, loadConsentForm shows the consent form only when
 * the platform says it is needed; on failure, the error goes straight to the caller. Both paths
 * end in the caller's ConsentCallback with the platform's FormError. canRequestAds and
 * showPrivacyOptions read or reopen that consent state afterwards through the same
 * ConsentInformation.
 */
package eu.valriza.education.worldmap;

import android.app.Activity;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.util.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConsentManager {

    /**
     * Receives the platform's FormError from whichever path ends the flow, the failed update or
     * the form step.
     */
    public interface ConsentCallback {
        void onResult(FormError formError);
    }

    private final Activity activity;
    /**
     * Fetched once in the constructor and shared by requestConsent and canRequestAds, so both see
     * the same consent state.
     */
    private final ConsentInformation consentInformation;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = UserMessagingPlatform.getConsentInformation(activity);
    }

    public void requestConsent(ConsentCallback uiCallback) {

        String androidId = AppUtils.getAndroidId (activity.getApplicationContext()) ;
        // The hash is upper-case hex of length 32, or empty when md5Hex cannot get an MD5 digest.
        String hashedId = md5Hex (androidId).toUpperCase();
        new ConsentDebugSettings.Builder(activity)
                .setDebugGeography (1)
                .addTestDeviceHashedId (hashedId)
                .build ();

        // Tagging the request with false tells the platform the user is not treated as under the
        // age of consent.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent (false)
                .build ();

        // The update runs asynchronously. Success moves on to the form step, and failure skips it
        // and reports at once, so the form is never shown after a failed update.
        consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                () -> {
                    // 1. Consent info zaktualizowane → ładowanie formularza
                    loadConsentForm(uiCallback);
                },
                formError -> {
                    // 2. Błąd aktualizacji consent info, przekazywać ten błąd do ui i zakończyć
                    notifyError(uiCallback, formError);
                }
        );
    }

    /**
     * Hashes the bytes of the string in the platform default charset. Each digest byte is masked
     * with 0xFF so that negative bytes become 0..255, then padded to two hex digits. For example,
     * byte -1 gives "ff" and byte 10 gives "a", padded to "0a". The result is 32 lower-case hex
     * characters, or "" if no MD5 provider exists.
     */
    public final String md5Hex(String in) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5") ;
            digest.update (in.getBytes ()) ;
            byte[] bytes = digest.digest () ;
            StringBuilder sb = new StringBuilder () ;
            for (byte b : bytes)
            {
                String h = Integer.toHexString(b & 0xFF) ;
                while (h.length () < 2)
                    h = "0" + h ;
                sb.append (h) ;
            }
            return (sb.toString ()) ;
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace () ;
        }
        return ("") ;
    }

    private void loadConsentForm(ConsentCallback uiCallback) {
        // The platform loads the form and shows it only when consent is required; the listener
        // fires after dismissal or at once when no form is needed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity,
                formError -> {
                    notifyResult(uiCallback, formError);
                }
        );
    }

    /**
     * notifyError and notifyResult both forward the error unchanged to the callback; the two names
     * only mark which path ended the flow.
     */
    private static void notifyError(ConsentCallback uiCallback, FormError formError) {
        uiCallback.onResult(formError);
    }

    private static void notifyResult(ConsentCallback uiCallback, FormError formError) {
        uiCallback.onResult(formError);
    }

    public boolean canRequestAds(){
        return consentInformation.canRequestAds();
    }

    /**
     * Uses the activity passed in, not the one held by this manager.
     */
    public void showPrivacyOptions(Activity activity, ConsentForm.OnConsentFormDismissedListener callback) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);
    }
}
