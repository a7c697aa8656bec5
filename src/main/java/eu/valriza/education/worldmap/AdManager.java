/*
 * Handles user consent plus banner and interstitial ads for the app's activities. requestConsent
 * creates a ConsentManager and, once ads may be requested, either notifies the ready listener or
 * calls initAds. initAds runs only once, guarded by initStarted, and in its callback builds the
 * banner view, attaches it and loads an interstitial. Banner and interstitial state, load counts
 * and timestamps live in fields that the ad callbacks update. Every ad event goes to the optional
 * AdEventListener and to the application logger. Interstitial requests are limited by AdTracker's
 * frequency cap and a minimum gap between requests. Callers must call init or setActivity first,
 * because nearly every path uses the stored activity.
 */
package eu.valriza.education.worldmap;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import app.settings.AnalyticsTracker;
import tracking.AdEvent;
import tracking.AdTracker;
import tracking.AdType;
import app.util.AppUtils;
import app.util.DateUtils;

public class AdManager {

    /**
     * The only value, used by isDeviceType to ask for the combined tablet and large-screen test.
     */
    public static enum DeviceType {
        DEVICE_TYPE
    }

    /**
     * toString returns the stored text, which matches the constant name for every value.
     */
    public static enum BannerAdState {
        UNDEFINED("UNDEFINED"), STARTED("STARTED"), CLOSED("CLOSED"), FAILED_TO_LOAD("FAILED_TO_LOAD"),
        IMPRESSION("IMPRESSION"), OPENED("OPENED"), LOADED("LOADED"), CLICKED("CLICKED");

        private String state = null;

        private BannerAdState(String state){
            this.state = state;
        }

        @Override
        public String toString(){
            return state;
        }
    }

    public static enum FullScreenAdState {
        UNDEFINED, STARTED, LOADED, FAILED_TO_LOAD, OPENED,
        DISMISSED_FULL_SCREEEN_CONTENT, FAILED_TO_SHOW_FULL_SCREEN_CONTENT
    }

    private TMApplication application;
    private Activity activity;
    private AdEventListener listener = null;
    private ReadyListener readyListener = null;

    private boolean testMode = false;
    private Display display = null;

    /**
     * Static, so a test-mode init lowers the cap for every later use in the process. 1800000 ms is
     * 30 minutes; test mode sets it to 60000 ms.
     */
    private static long frequencyCapMs = 1800000L;
    /**
     * Interstitial requests made 15000 ms or less after the previous one are skipped.
     */
    private static long minReloadIntervalMs = 15000L;

    // Banner
    private AdView bannerView = null;
    private RelativeLayout bannerContainer = null;
    private long bannerLoadedTime = 0;
    private long lastBannerRequestTime = 0;
    /**
     * configureBanner maps 1, 2 or 3 to one of three size constants. Any other value keeps the
     * first constant.
     */
    private int adSize = 0;
    private boolean bannerLoaded = false;
    private BannerAdState bannerState = BannerAdState.UNDEFINED;
    private long bannerLoadCount = 0;

    // Interstitial
    private InterstitialAd interstitial = null;
    /**
     * AtomicBoolean so that only the first initAds call goes on, even though the consent callback
     * and requestConsent can both reach it.
     */
    private final AtomicBoolean initStarted = new AtomicBoolean(false);
    /** The ready listener is told once, though the consent callback and requestConsent can both reach it. */
    private final AtomicBoolean readyNotified = new AtomicBoolean(false);
    private FullScreenAdState interstitialState = FullScreenAdState.UNDEFINED;
    private long interstitialLoadedTime = 0;
    private long interstitialShownTime = 0;
    private long lastInterstitialRequestTime = 0;
    private long interstitialLoadCount = 0;

    private ConsentManager consentManager;
    private boolean consentChecked = false;

    /**
     * True for the large and extra-large layout buckets, because their masked values are at or
     * above SCREENLAYOUT_SIZE_LARGE.
     */
    private static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static boolean isLargeScreen(Context context){
        boolean largeScreen = false;
        try {
            // Compute screen size
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Width and height in inches are pixels divided by density. Example: 1200x1920 px at
            // 213 dpi gives about 5.63 by 9.01 inches, a diagonal near 10.6, so the screen counts
            // as large.
            float screenWidth  = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(screenWidth * screenWidth + screenHeight * screenHeight);
            // A diagonal of 7 inches or more counts as a large screen
            if(size >= 7){
                largeScreen = true;
            }
        } catch (Exception ignored) {
        }
        return largeScreen;
    }

    /**
     * True only when both the layout bucket and the measured diagonal qualify. Any exception gives
     * false.
     */
    public static boolean isDeviceType(Context context,
                                              DeviceType type){
        boolean retVal = false;
        try{
            if (type == DeviceType.DEVICE_TYPE){
                retVal = isTablet(context) && isLargeScreen(context);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Delegates to AdTracker with the current frequency cap and logs the outcome. A null activity
     * or any other exception makes the answer false.
     */
    private boolean isLoadAllowed(){
        boolean retVal = false;
        try{
            Context context = activity.getApplicationContext();
            retVal = AdTracker.isLoadAllowed(context, false, frequencyCapMs);
            if(retVal){
                logAd("$is load screen T act."+"=", 1);
            }else{
                logAd("$is load screen F act."+"=", 1);
            }
        }catch (Exception e){
            logAd("$Exception screen="+e.getMessage(), 3);
        }
        return retVal;
    }

    public Boolean isAdsEnabled(){
        return true;
    }

    /**
     * Callback from requestConsent. If there is an error and ads are not allowed, the ready
     * listener is still told so that the splash can go on. Whenever ads are allowed, it notifies
     * the listener or, when none is set, starts ads directly.
     */
    private void onConsentChecked(FormError consentError){
        if(consentError != null){
            if(!this.canShowAds()){
                if(this.readyListener != null){
                    this.notifyReady();
                }
            }
        }
        if(this.canShowAds()){
            if(this.readyListener == null){
                this.initAds();
            }else{
                this.notifyReady();
            }
        }
    }

    /**
     * A null error shows nothing; otherwise a short toast is built from consentError.getMessage().
     */
    private void showConsentError(FormError consentError){
        if(consentError != null){
            Toast.makeText(activity, consentError.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void loadInterstitial(){
        try{
            // Two gates apply: first AdTracker's frequency cap, then the minimum gap. A request
            // 10,000 ms after the last one is dropped, while one 15,001 ms after it goes ahead.
            if(!this.isLoadAllowed()){
                return;
            }
            long now = DateUtils.currentTimeMillis();
            if((now - lastInterstitialRequestTime) <= minReloadIntervalMs){
                return;
            }
            AdRequest.Builder builder;
            // In test mode, the testDevices list is passed in a request configuration to
            // MobileAds.setRequestConfiguration before the request is built. The list includes the
            // upper-case MD5 hex of this device's Android ID.
            if(testMode){
                List<String> testDevices = new ArrayList<>();
                testDevices.add("YOUR_TEST_DEVICE_ID");
                testDevices.add(hashMd5(AppUtils.getAndroidId(activity.getApplicationContext())).toUpperCase());
                RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                        .setTestDeviceIds(testDevices)
                        .build();
                MobileAds.setRequestConfiguration(requestConfiguration);
                builder = new AdRequest.Builder();
            }else{
                builder = new AdRequest.Builder();
            }
            AdRequest adRequest = builder.build();
            // Stamped before the asynchronous request, so a second call within the gap is skipped
            // even while this one is still pending.
            lastInterstitialRequestTime = DateUtils.currentTimeMillis();
            InterstitialAd.load(activity,
                    "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            interstitial = null;
                            interstitialState = FullScreenAdState.FAILED_TO_LOAD;
                            notifyAdEvent(AdType.C_SCREEN,
                                    AdEvent.B_NOT_FILLED);
                        }

                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            interstitial = interstitialAd;
                            interstitialState = FullScreenAdState.LOADED;
                            interstitialLoadCount++;
                            interstitialLoadedTime = DateUtils.currentTimeMillis();
                            notifyAdEvent(AdType.C_SCREEN,
                                    AdEvent.A_LOADED);
                        }
                    });
            // Records that the request was issued; the outcome is reported separately through the
            // callbacks above.
            notifyAdEvent(AdType.C_SCREEN,
                    AdEvent.D_LOAD);
            interstitialState = FullScreenAdState.STARTED;
        }catch (Exception ignored){
        }
    }

    /**
     * Each event goes to the optional listener first and is then logged together with the running
     * banner and interstitial load counts.
     */
    private void notifyAdEvent(AdType adType,
                               AdEvent adEvent){
        if(this.listener != null){
            this.listener.onAdEvent(adType, adEvent);
        }
        logAd("#AE="+adType.toString()+" "+adEvent.toString(), 1);
        logAd(" bgl="+bannerLoadCount+" cgl="+interstitialLoadCount, 1);
    }

    private void configureBanner(){
        if(bannerView == null){
            return;
        }
        // Starts from the first constant so that adSize values outside 1..3 still give a size.
        AdSize size = AdSize.BANNER;
        if (this.adSize == 1) {
            size = AdSize.BANNER;
        } else if (this.adSize == 2) {
            size = AdSize.LARGE_BANNER;
        } else if (this.adSize == 3) {
            size = AdSize.FULL_BANNER;
        }
        bannerView.setAdSize(size);
        bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    }

    private void logAd(String msg, int level){
        application.getLogger().log(msg, level);
    }

    /**
     * Does nothing until a banner view exists. Otherwise it removes the banner view and then any
     * other children, leaving bannerContainer empty before the banner is added again.
     */
    private void removeBannerViews(){
        if(this.bannerView == null) {
            return;
        }
        if(bannerContainer.getChildCount() > 0){
            if(bannerView != null){
                bannerContainer.removeView(bannerView);
            }
        }
        if(bannerContainer.getChildCount() > 0){
            bannerContainer.removeAllViews();
        }
    }

    /**
     * With force, an existing view is released through destroy() and rebuilt; without force, an existing
     * view is reused. A new view gets callbacks that keep bannerState, bannerLoaded, the load
     * count and the container's visibility in step with what the ad reports.
     */
    private void loadBanner(boolean force) {
        try{
            if (bannerContainer != null){
                if (bannerView != null && force) {
                    bannerView.destroy();
                    bannerView = null;
                }
                if (bannerView == null) {
                    bannerView = new AdView(activity.getApplicationContext());
                    bannerView.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            bannerState = BannerAdState.CLICKED;
                            bannerLoaded = false;
                        }

                        @Override
                        public void onAdClosed() {
                            bannerState = BannerAdState.CLOSED;
                            bannerLoaded = false;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            bannerState = BannerAdState.FAILED_TO_LOAD;
                            // GONE frees the container's layout space; a later LOADED callback
                            // makes it visible again.
                            bannerContainer.setVisibility(View.GONE);
                            bannerLoaded = false;
                            notifyAdEvent(AdType.B_BANER,
                                    AdEvent.B_NOT_FILLED);
                        }

                        @Override
                        public void onAdImpression() {
                            bannerState = BannerAdState.IMPRESSION;
                        }

                        @Override public void onAdLoaded() {
                            bannerState = BannerAdState.LOADED;
                            bannerLoadCount++;
                            bannerContainer.setVisibility(View.VISIBLE);
                            bannerLoaded = true;
                            bannerLoadedTime = DateUtils.currentTimeMillis();
                            notifyAdEvent(AdType.B_BANER,
                                    AdEvent.A_LOADED);
                        }

                        @Override
                        public void onAdOpened() {
                            bannerState = BannerAdState.OPENED;
                        }
                    });
                    configureBanner();
                }
            }else{
                if (bannerContainer != null){
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        }catch (Exception ignored){
        }
    }

    /**
     * Builds requests the same way loadInterstitial does, including the test-device setup; used
     * for banner requests.
     */
    private AdRequest buildAdRequest() {
        AdRequest.Builder builder;
        if(this.testMode){
            List<String> testDevices = new ArrayList<>();
            testDevices.add("YOUR_TEST_DEVICE_ID");
            testDevices.add(hashMd5(AppUtils.getAndroidId(activity.getApplicationContext())).toUpperCase());
            RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDevices)
                    .build();
            MobileAds.setRequestConfiguration(requestConfiguration);
            builder = new AdRequest.Builder();
        }else{
            builder = new AdRequest.Builder();
        }
        return builder.build();
    }

    /**
     * Clears the loaded flag and records the request time first. The view is added to the emptied
     * container and requested only if loadBanner has already created it; otherwise only the state
     * fields change.
     */
    public void attachBanner(){
        if(bannerContainer == null) {
            return;
        }
        bannerLoaded = false;
        bannerState = BannerAdState.STARTED;
        lastBannerRequestTime = DateUtils.currentTimeMillis();
        AdRequest adRequest = buildAdRequest();
        removeBannerViews();
        if(bannerView != null){
            bannerContainer.addView(bannerView);
            bannerView.loadAd(adRequest);
        }
    }

    public interface AdEventListener {

        void onAdEvent(AdType adType,
                       AdEvent adEvent);
    }

    /**
     * Each byte is masked to 0..255 and written as two lower-case hex digits, so byte -1 becomes
     * "ff" and 10 becomes "0a", giving 32 characters in all. getBytes uses the platform default
     * charset. Returns an empty string if MD5 is unavailable.
     */
    public final String hashMd5(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(password.getBytes());
            byte messageDigest[] = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Stores the activity, display and container, lowers the frequency cap in test mode and picks
     * the banner size, and only then asks for consent.
     */
    public void init(Activity activity, Display display,
                     RelativeLayout bannerContainer,
                     boolean test, int adSize){
        try{
            this.application = (TMApplication) activity.getApplication();
            this.activity = activity;
            this.display = display;
            this.bannerContainer = bannerContainer;
            this.testMode = test;
            if(this.testMode){
                frequencyCapMs = 1000 * 60;
            }
            // A size of 0 rotates the banner size on each start
            if(adSize == 0){
                AnalyticsTracker tracker = new AnalyticsTracker(this.activity);
                int maxBannerSize = 2;
                if(isDeviceType(activity, DeviceType.DEVICE_TYPE)){
                    maxBannerSize = 3;
                }
                // Cycles the stored size through 1..maxBannerSize. On a phone a stored 0 becomes
                // 1, 1 becomes 2, and 2 wraps back to 1; on a large tablet the cycle is 1, 2, 3.
                int bannerSize = tracker.getInt(AnalyticsTracker.KEY_ADMOB_BLS);
                if(bannerSize >= maxBannerSize){
                    bannerSize = 1;
                }else{
                    bannerSize = bannerSize + 1;
                }
                this.adSize = bannerSize;
                AdTracker.saveBannerSize(this.activity, bannerSize);
            }else{
                this.adSize = adSize;
            }
            this.requestConsent();
        } catch (Exception ignored){
        }
    }

    /**
     * Runs only when a banner view exists, and also drops any cached interstitial.
     */
    public void destroyBanner() {
        if (bannerView != null){
            try{
                removeBannerViews();
                bannerView.destroy();
                bannerView = null;
                clearInterstitial();
            }catch (Exception ignored){
            }
        }
    }

    public void pauseBanner(){
        if (bannerView != null){
            try{
                bannerView.pause();
            }catch (Exception ignored){
            }
        }
    }

    /**
     * If the activity or container has changed, the banner is moved to the new container and
     * requested again when ads are allowed. The view is then resumed through resume(), and consent is
     * requested again while ads are still not allowed.
     */
    public void resumeBanner(Activity activity, RelativeLayout bannerContainer){
        try{
            if(this.activity != activity || this.bannerContainer != bannerContainer){
                removeBannerViews();
                this.activity = activity;
                this.bannerContainer = bannerContainer;
                if(this.canShowAds()){
                    this.attachBanner();
                }
            }
            if(bannerView != null){
                bannerView.resume();
            }
            if(!this.canShowAds()){
                this.requestConsent();
            }
        } catch (Exception ignored){
        }
    }

    public void setActivity(Activity activity){
        this.activity = activity;
    }

    // The ready listener hears once per setReadyListener, whichever path reaches it first.
    private void notifyReady(){
        if(!this.readyNotified.getAndSet(true)) this.readyListener.onReady();
    }

    public void setReadyListener(ReadyListener readyCallback){
        this.readyListener = readyCallback;
        this.readyNotified.set(false);
    }

    public void setEventListener(AdEventListener listener){
        this.listener = listener;
    }

    /**
     * In the callback the banner view is created without forcing, attached, and then an
     * interstitial load starts. This order matters because attachBanner needs the view that
     * loadBanner creates.
     */
    public void initAds(){
        try{
            if(this.initStarted.getAndSet(true)){
                return;
            }
            MobileAds.initialize(
                    activity.getApplicationContext(),
                    new OnInitializationCompleteListener() {
                        @Override
                        public void onInitializationComplete(InitializationStatus initializationStatus) {
                            loadBanner(false);
                            attachBanner();
                            loadInterstitial();
                        }
                    });
        }catch (Exception ignored){
        }
    }

    public interface ReadyListener {

        void onReady();
    }

    /**
     * The canShowAds check right after consentManager.requestConsent acts on whatever the
     * ConsentManager already allows, separately from the callback. So the ready listener or
     * initAds can be reached from both paths; initStarted guards initAds, readyNotified the
     * listener.
     */
    public void requestConsent(){
        this.consentManager = new ConsentManager(activity);
        this.consentManager.requestConsent(this::onConsentChecked);
        if(this.canShowAds()){
            if(this.readyListener == null){
                this.initAds();
            }else{
                this.notifyReady();
            }
        }
    }

    /**
     * Does nothing until requestConsent has created the ConsentManager. Errors from the form are
     * shown as a toast.
     */
    public void showPrivacyOptions(){
        if(this.consentManager == null){
            return;
        }
        this.consentManager.showPrivacyOptions(activity, this::showConsentError);
    }

    /**
     * Returns true as soon as a cached interstitial is handed over for showing, not when it
     * actually appears. With none cached it starts a new load, subject to both gates, and returns
     * false.
     */
    public boolean showInterstitial(){
        boolean shown = false;
        try{
            if(this.interstitial != null){
                shown = true;
                FullScreenContentCallback callback = new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialState = FullScreenAdState.DISMISSED_FULL_SCREEEN_CONTENT;
                        notifyAdEvent(AdType.C_SCREEN,
                                AdEvent.B_NOT_FILLED);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialState = FullScreenAdState.FAILED_TO_SHOW_FULL_SCREEN_CONTENT;
                        notifyAdEvent(AdType.C_SCREEN,
                                AdEvent.B_NOT_FILLED);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // This callback clears the cached interstitial, records the show time and
                        // reports the show to AdTracker through recordScreenShown.
                        interstitial = null;
                        interstitialState = FullScreenAdState.OPENED;
                        interstitialShownTime = DateUtils.currentTimeMillis();
                        AdTracker.recordScreenShown(activity);
                        notifyAdEvent(AdType.C_SCREEN,
                                AdEvent.C_SHOW_SCREEN);
                    }
                };
                this.interstitial.setFullScreenContentCallback(callback);
                this.interstitial.show(this.activity);
                notifyAdEvent(AdType.C_SCREEN,
                        AdEvent.C_SHOW_SCREEN);
            }else{
                this.loadInterstitial();
            }
        }catch (Exception ignored){
        }
        return shown;
    }

    public void clearInterstitial(){
        if(interstitial != null){
            try{
                this.interstitial = null;
            }catch (Exception ignored){
            }
        }
    }

    /**
     * False until requestConsent has created a ConsentManager; after that it returns whatever
     * canRequestAds reports.
     */
    public boolean canShowAds(){
        if(this.consentManager == null){
            return false;
        }
        return this.consentManager.canRequestAds();
    }

}
