// Stand-in for the User Messaging Platform SDK (ConsentInformation): the update succeeds at once and allows ads.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * The update ignores its arguments, never fails and always allows ads, while the real SDK can fail
 * or withhold permission.
 */
public class ConsentInformation {

    public interface OnConsentInfoUpdateSuccessListener {

        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {

        void onConsentInfoUpdateFailure(FormError formError);
    }

    private boolean canRequestAds = false;

    public boolean canRequestAds() {
        return canRequestAds;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, OnConsentInfoUpdateSuccessListener successListener, OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            canRequestAds = true;
            successListener.onConsentInfoUpdateSuccess();
        });
    }
}
