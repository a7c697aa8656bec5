package eu.valriza.education.worldmap;

import android.app.Activity;

import b4.b_2;

import app.util.AppUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ConsentManager {

    public interface ConsentCallback {
        void onResult(b4.e_2 formError);
    }

    private final Activity activity;
    private final b4.c_2 consentInformation;

    public ConsentManager(Activity activity) {
        this.activity = activity;
        this.consentInformation = b4.f_2.a(activity);
    }

    public void requestConsent(ConsentCallback uiCallback) {

        String androidId = AppUtils.getAndroidId (activity.getApplicationContext()) ;
        String hashedId = md5Hex (androidId).toUpperCase();
        new b4.a_2.a_3(activity)
                .c (1)
                .a (hashedId)
                .b ();

        b4.d_2 params = new b4.d_2.a_2()
                .b (false)
                .a ();

        consentInformation.b(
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
        b4.f_2.b(
                activity,
                formError -> {
                    notifyResult(uiCallback, formError);
                }
        );
    }

    private static void notifyError(ConsentCallback uiCallback, b4.e_2 formError) {
        uiCallback.onResult(formError);
    }

    private static void notifyResult(ConsentCallback uiCallback, b4.e_2 formError) {
        uiCallback.onResult(formError);
    }

    public boolean canRequestAds(){
        return consentInformation.a();
    }

    public void showPrivacyOptions(Activity activity, b_2.a_2 callback) {
        b4.f_2.c(activity, callback);
    }
}
