/*
 * Shows app-open ads at the application level. It tracks activity starts to remember the
 * foreground activity, and it observes the process lifecycle so that each return to the foreground
 * tries to show an ad over that activity. SplashActivity instead calls showAppOpenAd with its own
 * completion listener. AppOpenAdManager keeps one cached ad together with its load time and last
 * shown time, and loads a new one whenever none is usable. After each show callback it clears the
 * ad and loads the next. Foreground shows are tried only when the ad manager from getAdManager
 * reports that ads may be shown.
 */
package eu.valriza.education.worldmap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import util.BaseApplication;

import java.util.Date;

public class TMApplication extends BaseApplication implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAdManager appOpenAdManager;
    /**
     * Updated on every activity start except while an ad is showing. This keeps the activity that
     * was in front before the ad as the target for the next foreground show.
     */
    private Activity currentActivity;

    private void logEvent(String msg, int level){
        getLogger().log(msg, level);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {
        if (appOpenAdManager != null && !appOpenAdManager.isShowing) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    @Override
    public void onCreate(){
        super.onCreate();
        // Registered so that onActivityStarted keeps currentActivity current for
        // onMoveToForeground.
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenAdManager = new AppOpenAdManager();
    }

    /**
     * Goes through showAd, which passes a listener that does nothing, so nothing here waits for
     * the ad, unlike the splash path.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    protected void onMoveToForeground() {
        // Show the ad (if available) when the app moves to foreground.
        if(this.getAdManager().canShowAds()){
            if (appOpenAdManager != null) {
                appOpenAdManager.showAd(currentActivity);
            }
        }
    }

    /**
     * Entry point for SplashActivity. If appOpenAdManager is null the listener is never called,
     * and the splash start button is then the only way forward.
     */
    public void showAppOpenAd(Activity currentActivity, BaseApplication.OnShowAdCompleteListener onShowAdCompleteListener){
        if (appOpenAdManager != null) {
            appOpenAdManager.showAdIfAvailable(currentActivity, onShowAdCompleteListener);
        }
    }

    private class AppOpenAdManager {

        private AppOpenAd ad = null;
        private boolean isLoading = false;
        private boolean isShowing = false;
        /**
         * Both times are epoch milliseconds. At their initial 0, canShowAd passes the
         * shown-interval test but fails the age test, so only an ad stored by the load callback
         * can count as available.
         */
        private long adLoadTime = 0;
        private long lastShownTime = 0;

        /** Constructor. */
        public AppOpenAdManager() {}

        private boolean isAdAvailable() {
            return ad != null && canShowAd();
        }

        /**
         * Load an ad.
         *
         * @param context the context of the activity that loads the ad
         */
        private void loadAd(Context context) {
            // Do not load ad if there is an unused ad or one is already loading.
            if (isLoading || isAdAvailable()) {
                return;
            }
            // Set before the request so that repeated calls while it is pending return early. Both
            // result callbacks clear it, so after a failed load the next call tries again.
            isLoading = true;
            AdRequest request = new AdRequest.Builder().build();
            AppOpenAd.load(
                    context, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                    1, new AppOpenAd.AppOpenAdLoadCallback() {
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            TMApplication.AppOpenAdManager.this.ad = ad;
                            isLoading = false;
                            // This timestamp drives the four-hour age limit in canShowAd.
                            adLoadTime = (new Date()).getTime();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            isLoading = false;
                        }
                    });
        }

        /**
         * Checks that the ad was loaded less than 4 hours ago and that the last ad
         * was shown more than a minute ago.
         */
        private boolean canShowAd() {
            long dateDifference = (new Date()).getTime() - adLoadTime;
            long shownTimeDifference = (new Date()).getTime() - lastShownTime;
            // 3600000 * 4 is 14,400,000 ms. An ad stored 3 hours ago, with the last show 2 minutes
            // ago, passes; the same ad fails if the last show was 30 seconds ago.
            return (dateDifference < (3600000 * 4))
                    && (shownTimeDifference > 60000);
        }

        private void showAd(Activity activity) {
            showAdIfAvailable(activity, new BaseApplication.OnShowAdCompleteListener() {
                @Override
                public void onShowAdComplete() {
                }
            });
        }

        /**
         * Show the ad if one isn't already showing.
         *
         * @param onShowAdCompleteListener the listener to be notified when an ad is shown.
         */
        private void showAdIfAvailable(final Activity activity,
                                       final BaseApplication.OnShowAdCompleteListener onShowAdCompleteListener) {
            // Returns without calling the listener while an ad is already showing.
            if (isShowing) {
                return;
            }

            // With no ad to show the listener is called at once; a shown ad calls it from its
            // callbacks once it is dismissed or fails to show.
            if (!isAdAvailable()) {
                onShowAdCompleteListener.onShowAdComplete();
                // Load the first ad, because otherwise the availability check will always fail the first time.
                loadAd(activity);
                return;
            }

            Log.d("AppOpenAdManager", "Will show ad.");

            if(ad != null){
                ad.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Both of these callbacks clear the cached ad and isShowing and then
                            // call loadAd, so one replacement ad is requested for the next
                            // foreground event.
                            TMApplication.AppOpenAdManager.this.ad = null;
                            isShowing = false;
                            // Callback.
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            TMApplication.AppOpenAdManager.this.ad = null;
                            isShowing = false;
                            // Callback.
                            onShowAdCompleteListener.onShowAdComplete();
                            loadAd(activity);
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Set the time when ad was shown.
                            lastShownTime = (new Date()).getTime();
                        }
                    });
            // Set before the show call so that onActivityStarted stops updating currentActivity,
            // and showAdIfAvailable returns early, until a callback clears it.
            isShowing = true;
            ad.show(activity);
            }else{
                onShowAdCompleteListener.onShowAdComplete();
                logEvent("$OAD NOT_AD_AVAILABLE=", 1);
            }
        }
    }
}
