/*
 * Creates the ad manager, both logs and the map data once in onCreate and hands them out by
 * getter. The database waits for the first attachActivity call and keeps the handler it got then.
 * The stored activity and handler follow whichever activity attached last, until that activity
 * detaches.
 */
package util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import app.db.DatabaseAccess;
import app.settings.LocaleHelper;
import eu.valriza.education.worldmap.AdManager;
import eu.valriza.education.worldmap.MapRepository;
import results.ActionLog;
import results.SessionStats;

/**
 * Holds the application-wide objects: the ad manager, the session log, the action log, the map
 * data and the database, which is opened by the first activity attached with its handler.
 */
public class BaseApplication extends Application {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    private AdManager adManager;
    private SessionStats sessionStats;
    private ActionLog actionLog;
    private MapRepository mapData;
    private DatabaseAccess database = null;
    private Activity activity = null;
    private Handler handler = null;

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped before super stores it, so the application itself runs on
        // the context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adManager = new AdManager();
        sessionStats = new SessionStats();
        actionLog = new ActionLog();
        mapData = new MapRepository(this);
    }

    public AdManager getAdManager() {
        return adManager;
    }

    public SessionStats getSessionStats() {
        return sessionStats;
    }

    /**
     * Returns the same object as getSessionStats, so both names reach one log.
     */
    public SessionStats getLogger() {
        return sessionStats;
    }

    public ActionLog getActionLog() {
        return actionLog;
    }

    public MapRepository getMapData() {
        return mapData;
    }

    /**
     * Null until the first attachActivity call.
     */
    public DatabaseAccess getDatabase() {
        return database;
    }

    public void attachActivity(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // Only the first attach opens the database; later attaches, including reattachActivity,
        // keep it and its original handler.
        if (database == null) database = new DatabaseAccess(activity, handler);
    }

    public void reattachActivity(Activity activity, Handler handler) {
        attachActivity(activity, handler);
    }

    public void detachActivity(Activity activity) {
        // Cleared only when the detaching activity is the stored one, so a late detach of an older
        // activity doesn't erase a newer attach.
        if (this.activity == activity) {
            this.activity = null;
            this.handler = null;
        }
    }

    public void showExitAd(Activity activity) {
        adManager.showInterstitial();
    }
}
