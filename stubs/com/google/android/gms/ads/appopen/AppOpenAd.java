// Stand-in for the Google Mobile Ads SDK (AppOpenAd): loads at once, show reports shown then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Load ignores its arguments and always succeeds on the main looper; show displays nothing and
 * reports shown, then dismissed, at once.
 */
public class AppOpenAd {

    public static abstract class AppOpenAdLoadCallback {

        public void onAdFailedToLoad(LoadAdError loadAdError) {}

        public void onAdLoaded(AppOpenAd ad) {}
    }

    private FullScreenContentCallback callback = null;

    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new AppOpenAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
