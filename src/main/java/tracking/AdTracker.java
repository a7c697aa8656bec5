package tracking;

import android.content.Context;

import app.settings.AnalyticsTracker;
import app.util.DateUtils;

/**
 * Keeps the time of the last shown full-screen ad (KEY_ADMOB_LS) and the banner size
 * (KEY_ADMOB_BLS) in the preferences that AnalyticsTracker seeds.
 */
public class AdTracker {

    /**
     * Allowed when force is set or when at least capMs have passed since the last shown ad.
     */
    public static boolean isLoadAllowed(Context context, boolean force, long capMs) {
        long lastShown = new AnalyticsTracker(context).getLong(AnalyticsTracker.KEY_ADMOB_LS);
        return force || (DateUtils.currentTimeMillis() - lastShown) >= capMs;
    }

    public static void saveBannerSize(Context context, int size) {
        new AnalyticsTracker(context).setInt(AnalyticsTracker.KEY_ADMOB_BLS, size);
    }

    public static void recordScreenShown(Context context) {
        new AnalyticsTracker(context).setLong(AnalyticsTracker.KEY_ADMOB_LS, DateUtils.currentTimeMillis());
    }
}
