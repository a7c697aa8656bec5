/*
 * Hosts the app's single screen container: integer screen ids are mapped to fragments, and each
 * one is swapped into frame_container under one shared tag by showScreen. The drawer, the options
 * menu, back presses, dialog answers and messages that fragments post to messageHandler all end in
 * showScreen or showAppDialog. Three fields (currentScreen, previousScreen, selectedMapId) are
 * shared by these paths. They are written to AnalyticsTracker preferences on pause and on
 * configuration change, and read back by refreshSettings. Banner, interstitial and consent calls
 * are passed to the application's AdManager at the matching lifecycle steps.
 */
package eu.valriza.education.worldmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import ads.ConsentText;
import app.db.BaseEntity;
import app.db.MapEntity;
import app.map.MapActions;
import app.settings.AnalyticsTracker;
import app.settings.LocaleHelper;
import app.util.AppUtils;
import app.util.DateUtils;
import app.util.DbAccess;
import util.DialogFactory;
import results.ActionLog;
import results.CountryItem;
import results.MapUpdate;
import tracking.AdEvent;
import tracking.AdType;

/**
 * Registered with the AdManager in onCreate as its event listener, so ad events arrive in
 * onAdEvent. It is also the drawer's item listener, set in setupNavigation.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        AdManager.AdEventListener, AdManager.ReadyListener {

    // ---- Fields ----
    public TMApplication  app;
    public Handler        handler;
    /**
     * Holds the saved screen state and the KEY_LA flag. It is created in onCreate and set to null
     * in onDestroy, after which any later use throws inside the surrounding catch blocks.
     */
    public AnalyticsTracker prefs = null;
    /**
     * Looked up again by bindAdContainer after every setContentView and screen switch, because
     * inflating the layout replaces the view it points to.
     */
    public RelativeLayout adContainer = null;

    /**
     * Every fragment is added under this one tag, so findFragmentByTag(fragmentTag) returns
     * whichever screen is currently shown.
     */
    String  fragmentTag = "fragment_const";
    /**
     * Set to true at the end of onCreate and onResume, and cleared by onRestart. A resume that
     * directly follows onCreate, or follows only a pause, therefore skips the layout rebuild. A
     * resume after a stop rebuilds it.
     */
    private boolean skipReload = false;
    /**
     * Screen id of the shown fragment. A value of 0 means no screen has been chosen yet, and
     * showScreen turns 0 into 1.
     */
    private int     currentScreen  = 0;
    /**
     * Target for back navigation from screens 20, 21, 22 and 30. The drawer sets it before most
     * switches, and message 10 sets it when a map is picked.
     */
    private int     previousScreen = 0;
    /**
     * Id of the map entity in use. A value of 0 means none is chosen: the tagged item is then
     * used, or failing that the first item.
     */
    private long    selectedMapId  = 0;
    /**
     * Time of the last back press that showed the exit toast. It is compared in onBackPressed
     * against a 1000 ms window.
     */
    private long lastBackPressTime;

    /**
     * Created while the activity is being constructed, so it runs MessageHandler on the thread
     * that creates the activity. It is passed to the application and to most fragments, which post
     * screen and dialog requests to it.
     */
    Handler messageHandler = new Handler(new MessageHandler());

    // ---- Lifecycle ----

    @Override
    protected void attachBaseContext(Context context) {
        // Every resource lookup made by this activity goes through the context that
        // LocaleHelper.wrap returns.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // prefs is created before super.onCreate and before anything that reads preferences, such
        // as refreshSettings and setupNavigation.
        prefs = new AnalyticsTracker(this);
        prefs.setDefaults(false);
        super.onCreate(savedInstanceState);
        // Any exception aborts the rest of the setup silently, so steps later in the block may not
        // run.
        try {
            app = (TMApplication) getApplication();
            app.attachActivity(this, messageHandler);
            // The layout must be set first, because bindAdContainer and setupNavigation look up
            // views inside it.
            applyOrientationLayout();
            handler = new Handler();
            restoreState(savedInstanceState);
            refreshSettings();
            bindAdContainer();
            setupNavigation();
            Display display = getWindowManager().getDefaultDisplay();
            app = (TMApplication) getApplication();
            // The ready listener is cleared, and the activity and event listener are set, before
            // init is called with the container found by bindAdContainer.
            app.getAdManager().setReadyListener(null);
            app.getAdManager().setActivity(this);
            app.getAdManager().setEventListener(this);
            app.getAdManager().init(this, display, adContainer, false, 0);
            // Marks the setup as done, so the first onResume does not repeat the layout, settings,
            // ad container and navigation steps.
            skipReload = true;
        } catch (Exception e) {}
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Only reached after onRestart has cleared the flag, that is, when returning from a
            // stop.
            if (!skipReload) {
                applyOrientationLayout();
                refreshSettings();
                bindAdContainer();
                setupNavigation();
            } else {
                skipReload = false;
            }
            app.getAdManager().resumeBanner(this, adContainer);
            // At most one of these runs. startMainIfDue is tried only when no rate dialog was
            // shown.
            if (!AppUtils.showRateDialogIfDue(this))
                AppUtils.startMainIfDue(this);
            String consentMsg = ConsentText.build(app.getAdManager().isAdsEnabled());
            // An empty consent text means nothing is shown.
            if (!consentMsg.equals(""))
                AppUtils.showLongToast(getApplicationContext(), 0, consentMsg);
            // Open the map screen when a map is available, otherwise the last screen (maps list by default)
            BaseEntity mapEntity = null;
            // Only screen 0 (nothing chosen) or screen 30 tries to resolve a map. Any other saved
            // screen, for example 22, is restored as it was through the else branch.
            if (currentScreen == 0 || currentScreen == 30) {
                if (selectedMapId == 0) {
                    // The lookup order is the item tagged 1, then the first item. This is the same
                    // order showScreen uses for screen 30.
                    mapEntity = DbAccess.findTaggedItem(app, 1);
                    if (mapEntity == null) {
                        mapEntity = DbAccess.findFirstItem(app);
                        if (mapEntity != null)
                            selectedMapId = mapEntity.getId();
                    } else {
                        selectedMapId = mapEntity.getId();
                    }
                } else {
                    mapEntity = DbAccess.findItemById(app, selectedMapId);
                }
            }
            // A map that resolves always opens screen 30. When none exists and the saved screen is
            // 0, the maps list (11) is opened instead.
            if (mapEntity != null)
                showScreen(30, selectedMapId, null);
            else {
                if (currentScreen == 0) currentScreen = 11;
                showScreen(currentScreen, selectedMapId, null);
            }
            // Makes the next resume that follows only a pause skip the rebuild.
            skipReload = true;
        } catch (Exception e) {}
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // State is saved before the fragment is removed. Because the fragment is removed,
            // onResume always builds a fresh one through showScreen.
            savePreferences();
            removeCurrentFragment();
            app.getAdManager().pauseBanner();
        } catch (Exception e) {}
    }

    @Override
    protected void onStart() { super.onStart(); }

    @Override
    protected void onStop() { super.onStop(); }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The activity is detached from the application before its state is saved. It is
        // reattached in onRestoreInstanceState or onRestart.
        try { ((TMApplication) getApplication()).detachActivity(this); } catch (Exception e) {}
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            ((TMApplication) getApplication()).reattachActivity(this, messageHandler);
            // restoreState does nothing in this class, so only the reattach above has an effect
            // unless a subclass overrides it.
            restoreState(savedInstanceState);
        } catch (Exception e) {}
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reattaches to the application and clears skipReload, so the onResume that follows
        // rebuilds the layout.
        try { ((TMApplication) getApplication()).reattachActivity(this, messageHandler); skipReload = false; }
        catch (Exception e) {}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The banner is torn down here. Later lifecycle calls that use prefs or handler hit
            // null and end in their catch blocks.
            app.getAdManager().destroyBanner();
            handler = null;
            prefs = null;
        } catch (Exception e) {}
    }

    // ---- State helpers ----

    protected void restoreState(Bundle savedInstanceState) { }

    /**
     * Overwrites the three in-memory screen fields with the last values saved by savePreferences.
     */
    protected void refreshSettings() { loadPreferences(); }

    protected void bindAdContainer() {
        // If the view is missing or of another type, the exception is swallowed and adContainer
        // keeps its previous value.
        try { adContainer = (RelativeLayout) findViewById(R.id.am_ll_admob); }
        catch (Exception e) {}
    }

    /**
     * Must run after every setContentView, because the toolbar, drawer and navigation view are new
     * objects each time the layout is inflated.
     */
    private void setupNavigation() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.am_drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = (NavigationView) findViewById(R.id.am_nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The buy item is always hidden. The logs item is shown only once KEY_LA holds "L", which
        // the rate action stores when consent has been recorded.
        setMenuItemVisible(navigationView, R.id.nav_buy_full_version, false);
        if (prefs.getString(AnalyticsTracker.KEY_LA, "").equals("L"))
            setMenuItemVisible(navigationView, R.id.nav_logs, true);
    }

    private void setMenuItemVisible(NavigationView nv, int itemId, boolean visible) {
        MenuItem item = nv.getMenu().findItem(itemId);
        // A menu without the item is left unchanged.
        if (item != null) item.setVisible(visible);
    }

    private void removeCurrentFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            Fragment current = fm.findFragmentByTag(fragmentTag);
            // The removal is committed asynchronously, so the fragment may still be found until
            // the transaction runs.
            if (current != null)
                fm.beginTransaction().remove(current).commit();
        } catch (Exception e) {}
    }

    private Fragment getCurrentFragment() {
        try { return getSupportFragmentManager().findFragmentByTag(fragmentTag); }
        catch (Exception e) { return null; }
    }

    private void loadPreferences() {
        currentScreen  = prefs.getInt(AnalyticsTracker.KEY_I_FRAGMENT_ACTUAL);
        previousScreen = prefs.getInt(AnalyticsTracker.KEY_I_FRAGMENT_LAST);
        selectedMapId  = prefs.getLong(AnalyticsTracker.KEY_SELECTED_MAP_ID);
    }

    private void savePreferences() {
        prefs.setInt(AnalyticsTracker.KEY_I_FRAGMENT_ACTUAL, currentScreen);
        prefs.setInt(AnalyticsTracker.KEY_I_FRAGMENT_LAST, previousScreen);
        prefs.setLong(AnalyticsTracker.KEY_SELECTED_MAP_ID, selectedMapId);
    }

    private boolean hasConsent() {
        // Consent here means that the application's action log reports a recorded state.
        return app.getActionLog().isRecorded();
    }

    private void recordAction(ActionLog.Action action) {
        // Each action is stamped with the current time from DateUtils.
        app.getActionLog().record(DateUtils.currentTimeMillis(), action);
    }

    /** Handles back navigation. Returns true if the press was fully consumed. */
    private boolean handleBackNavigation(int whereTo) {
        // The return value tells onBackPressed whether the press was consumed. false lets the
        // double-press exit logic run.
        boolean consumed = true;
        try {
            NavigationView navigationView = (NavigationView) findViewById(R.id.am_nav_view);
            Menu menu = navigationView.getMenu();
            MenuItem mi = menu.findItem(R.id.nav_country_list);
            // Screen 1 (country list) is the only screen treated as not consumed by default, so
            // back on it leads toward exit.
            consumed = currentScreen != 1;
            boolean goToCountryList = false;
            int nextScreen = 11;
            // Maps list goes to the country list. For example, with currentScreen 11 and a
            // MapsListFragment shown, the method shows screen 1 and returns true.
            if (currentScreen == 11) {
                consumed = isFragmentForScreen();
                nextScreen = 1;
            } else if (currentScreen == 12) {
                // A shown map form goes back to the maps list (11); otherwise screen 1 is shown.
                consumed = isFragmentForScreen();
                if (!consumed)
                    nextScreen = 1;
            } else if (currentScreen == 23) {
                consumed = isFragmentForScreen();
                // The compare list always returns to the map screen (30).
                nextScreen = 30;
            } else if (currentScreen == 20 || currentScreen == 21
                    || currentScreen == 22 || currentScreen == 30) {
                // Returns to the remembered screen unless it is unset or the same as the current
                // one. For example, previous 11 and current 30 go to 11, while previous 30 and
                // current 30 fall back to 11.
                if (previousScreen > 0 && previousScreen != currentScreen)
                    nextScreen = previousScreen;
            } else {
                // Covers screens 1, 24 and any other id. Screen 0 is turned into 1 by showScreen.
                nextScreen = 0;
            }
            if (nextScreen == 1 || nextScreen == 0) {
                mi = menu.findItem(R.id.nav_country_list);
                goToCountryList = true;
            }
            // The screen is switched before the menu is updated. The switch also overwrites
            // currentScreen with the new id.
            showScreen(nextScreen, selectedMapId, null);
            int itemIndex = 0;
            // mi always refers to nav_country_list, so the loop finds that item's index, and 0 is
            // used if it is absent.
            for (int i = 0; i < menu.size(); i++) {
                if (mi == menu.getItem(i)) { itemIndex = i; break; }
            }
            menu.getItem(itemIndex).setChecked(true);
            // An interstitial is requested on every back step except one that lands on the country
            // list.
            if (!goToCountryList)
                app.getAdManager().showInterstitial();
            return consumed;
        } catch (Exception e) {
            // On an exception the flag computed so far is returned, which defaults to true
            // (consumed).
            return consumed;
        }
    }

    /** Returns true if the shown fragment belongs to the current screen (country list, maps list, map form or compare list). */
    private boolean isFragmentForScreen() {
        // Only screens 1, 11, 12 and 23 can match. Every other screen, and any lookup failure,
        // returns false.
        try {
            Fragment f = getCurrentFragment();
            switch (currentScreen) {
                case 1:
                    return f != null && f instanceof CountryListFragment;
                case 11:
                    return f != null && f instanceof MapsListFragment;
                case 12:
                    return f != null && f instanceof MapDetailsFragment;
                case 23:
                    return f != null && f instanceof CompareListFragment;
            }
        } catch (Exception e) {}
        return false;
    }

    /** Switches to the given screen, replacing the current fragment. */
    private void showScreen(int screenId, long mapId, Object extra) {
        try {
            Fragment fragment = null;
            // State is updated before the fragment is built. If construction then throws,
            // currentScreen already holds the new id even though the old fragment stays on screen.
            currentScreen  = screenId;
            selectedMapId  = mapId;
            if (currentScreen == 0)
                currentScreen = 1;
            // The compare list needs at least one entry of type 1 or 2, otherwise the map is shown
            if (currentScreen == 23) {
                // Counts entries of type 1 or 2. For example, entries with types 0 and 3 give a
                // count of 0, so screen 30 is shown instead of 23.
                int count = 0;
                for (int i = 0; i < app.getMapData().getMaps().size(); i++) {
                    int selectionMode = app.getMapData().getMaps().get(i).selectionMode;
                    if (selectionMode == MapActions.SELECTED_MODE_1 || selectionMode == MapActions.SELECTED_MODE_2)
                        count++;
                }
                if (count == 0)
                    currentScreen = 30;
            }
            if (currentScreen == 1) {
                fragment = new CountryListFragment(this, messageHandler, app.getMapData().getMaps());
            } else if (currentScreen == 22) {
                fragment = new PreferencesFragment(messageHandler);
            } else if (currentScreen == 20) {
                fragment = new InfoFragment();
            } else if (currentScreen == 23) {
                fragment = new CompareListFragment(this, messageHandler,
                        app.getMapData().getMaps(), 1);
            } else if (currentScreen == 11) {
                // The keyboard is hidden before the maps list is shown.
                hideKeyboard(this);
                fragment = new MapsListFragment(this, messageHandler);
            } else if (currentScreen == 24) {
                fragment = new LogsFragment(messageHandler);
            } else if (currentScreen == 12) {
                // useId stays 0 unless mapId is positive and the entity still exists. Message 13
                // passes 0 (a new map), message 11 the id of the map to edit.
                long useId = 0;
                if (mapId > 0) {
                    BaseEntity en = DbAccess.findItemById(app, mapId);
                    if (en != null) useId = en.getId();
                }
                fragment = new MapDetailsFragment(messageHandler, true, useId);
            } else if (currentScreen == 21) {
                fragment = new AppsGridFragment();
            } else if (currentScreen == 30) {
                MapEntity map = null;
                CountryItem target = null;
                // extra may carry a MapEntity to show directly or a CountryItem to focus. Any
                // other type is ignored.
                if (extra != null) {
                    if (extra instanceof MapEntity)     map = (MapEntity) extra;
                    if (extra instanceof CountryItem)   target  = (CountryItem) extra;
                }
                if (map == null) {
                    if (selectedMapId == 0) {
                        map = DbAccess.findTaggedItem(app, 1);
                        if (map == null) {
                            map = DbAccess.findFirstItem(app);
                            if (map != null) selectedMapId = map.getId();
                        } else {
                            selectedMapId = map.getId();
                        }
                    } else {
                        map = DbAccess.findItemById(app, selectedMapId);
                    }
                }
                // Keeps selectedMapId in step with the entity actually displayed. When no entity
                // exists, the fragment still gets the previous id, which may be 0.
                if (map != null) selectedMapId = map.getId();
                // An empty name is passed when no country was requested.
                String countryName = (target != null) ? target.getName() : "";
                fragment = new GroupMapFragment(selectedMapId, messageHandler, countryName);
            }
            // An id with no matching branch leaves the current fragment in place, although
            // currentScreen has already changed.
            if (fragment != null) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frame_container, fragment, fragmentTag)
                        .commit();
            }
            // The new fragment may come with a different ad container view, so the reference is
            // refreshed.
            bindAdContainer();
        } catch (Exception e) {}
    }

    /**
     * Always returns false. On screen 30, with a GroupMapFragment shown, applyMapMode(false, true)
     * is called. onAdEvent calls this method for every ad event.
     */
    private boolean updateMapFragment(MapUpdate extra) {
        try {
            Fragment f = getCurrentFragment();
            switch (currentScreen) {
                case 1:
                    if (f != null && f instanceof CountryListFragment) {
                        CountryListFragment cf = (CountryListFragment) f;
                    }
                    break;
                case 30:
                    if (f != null && f instanceof GroupMapFragment) {
                        ((GroupMapFragment) f).applyMapMode(false, true);
                    }
                    break;
            }
        } catch (Exception e) {}
        return false;
    }

    private void applyOrientationLayout() {
        // Both orientations inflate the same layout. Calling setContentView replaces all views,
        // which is why callers re-bind the ad container and navigation afterwards.
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                setContentView(R.layout.activity_main);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                setContentView(R.layout.activity_main);
        } catch (Exception e) {}
    }

    /** Restarts the app from its launch intent. */
    public void restartApp(int errorNo) {
        try {
            // The launch intent comes from the package manager. If none exists, the call to
            // addFlags throws and the restart is skipped silently.
            Intent launchIntent = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            // CLEAR_TOP and CLEAR_TASK start the launch activity in a fresh task, replacing the
            // current stack.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntent);
        } catch (Exception e) {}
    }

    /** Hides the soft keyboard. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // When nothing has focus, a new unattached view is used so that a window token can still
        // be passed to the input manager.
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // ---- Options menu ----

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_our_apps:
                // The action is logged before the apps screen (21) opens. Unlike the drawer, this
                // path does not update previousScreen.
                recordAction(ActionLog.Action.A_TYPE_FIRST);
                showScreen(21, selectedMapId, null);
                return true;
            case R.id.action_settings:
                showScreen(22, selectedMapId, null);
                return true;
            case R.id.action_rate:
                recordAction(ActionLog.Action.B_TYPE_SECOND);
                if (hasConsent()) {
                    // Storing "L" makes setupNavigation show the logs item the next time it runs.
                    prefs.setString(AnalyticsTracker.KEY_LA, "L");
                }
                // Passes false to getPackageVariant. The buy dialog's answer passes true.
                AppUtils.openMarketPage(this, AppUtils.getPackageVariant(this, false));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // ---- Navigation drawer ----

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // 0 means no screen switch. The buy and consent items act here without navigating.
        int action = 0;
        switch (item.getItemId()) {
            case R.id.nav_country_list:
                action = 1;
                // Recording the current screen first lets back return to it from screens 20, 21
                // and 22. The logs item (24) does not record it, so back from 24 goes to the
                // country list.
                previousScreen = currentScreen;
                break;
            case R.id.nav_info:
                action = 20;
                previousScreen = currentScreen;
                break;
            case R.id.nav_settings:
                action = 22;
                previousScreen = currentScreen;
                break;
            case R.id.nav_buy_full_version:
                action = 0;
                showAppDialog(9, null);
                break;
            case R.id.nav_logs:
                action = 24;
                break;
            case R.id.nav_our_apps:
                action = 21;
                previousScreen = currentScreen;
                break;
            case R.id.nav_withdrawal_of_consent:
                action = 0;
                // Consent withdrawal is passed to the AdManager directly. Dialog 50 is not shown
                // from here.
                app.getAdManager().showPrivacyOptions();
                break;
            case R.id.nav_map_list:
                action = 11;
                previousScreen = currentScreen;
                break;
        }
        if (action > 0) showScreen(action, selectedMapId, null);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.am_drawer_layout);
        // The drawer is closed for every item, including ones that only open a dialog.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.am_drawer_layout);
        // An open drawer takes the back press first, before any screen navigation.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            boolean consumed = handleBackNavigation(1);
            if (!consumed) {
                long now = DateUtils.currentTimeMillis();
                // Exit needs two presses within 1000 ms. For example, a first press at 5000 shows
                // the toast. A second press at 5600 (600 ms later) shows the exit ad and finishes,
                // while one at 6200 (1200 ms later) shows the toast again.
                if (now - lastBackPressTime < 1000) {
                    ((TMApplication) getApplication()).showExitAd(this);
                    super.onBackPressed();
                } else {
                    AppUtils.showLongToast(getApplicationContext(), 0,
                            getResources().getString(R.string.a_press_again_to_exit));
                    lastBackPressTime = now;
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        try {
            // The banner is paused and state saved before the layout is re-inflated. The banner is
            // resumed in the new container afterwards.
            app.getAdManager().pauseBanner();
            savePreferences();
            applyOrientationLayout();
            refreshSettings();
            bindAdContainer();
            setupNavigation();
            // The new layout's frame container is empty: the current screen is built in it again.
            showScreen(currentScreen, selectedMapId, null);
            app.getAdManager().resumeBanner(this, adContainer);
        } catch (Exception e) {}
    }

    // ---- Ad events ----

    @Override
    public void onAdEvent(AdType source, AdEvent event) {
        // Every event, whatever its source, refreshes the map fragment when screen 30 is shown.
        try { updateMapFragment(null); } catch (Exception e) {}
    }

    @Override
    public void onReady() { }

    // ---- Dialogs ----

    void showAppDialog(int whichDialog, Object aux) {
        // A dialog is shown only when a case fills in the title. Unknown ids, and cases 10 and 11
        // without a MapEntity, show nothing.
        try {
            String title        = "";
            String message      = "";
            String positiveText = "";
            String negativeText = "";
            String neutralText  = "";
            long data           = 0;
            double lat = 0, lon = 0;
            MapEntity entity;
            switch (whichDialog) {
                case 50:
                    // consent withdrawal
                    title = getResources().getString(R.string.s_rodo_title);
                    message = getResources().getString(R.string.s_rodo_withdrawal_of_consent);
                    positiveText = getResources().getString(R.string.button_ok);
                    negativeText = getResources().getString(R.string.button_dont);
                    break;
                case 7:
                    // location permission needed
                    title = getResources().getString(R.string.s_permissions_needed);
                    message = getResources().getString(R.string.s_need_permissions_gps);
                    positiveText = getResources().getString(R.string.button_ok);
                    negativeText = getResources().getString(R.string.button_dont);
                    break;
                case 8:
                    // location permission missing
                    title = getResources().getString(R.string.s_permissions_needed);
                    message = getResources().getString(R.string.s_need_permissions_gps)
                            + ". " + getResources().getString(R.string.s_no_permissions);
                    positiveText = getResources().getString(R.string.button_ok);
                    negativeText = getResources().getString(R.string.button_dont);
                    break;
                case 9:
                    // buy full version
                    title = getResources().getString(R.string.l_buy_button);
                    message = getResources().getString(R.string.d_buy_full_version);
                    positiveText = getResources().getString(R.string.button_ok);
                    negativeText = getResources().getString(R.string.button_dont);
                    break;
                case 10:
                    // confirm deleting a map
                    entity = null;
                    // A non-MapEntity aux throws ClassCastException, which the outer catch
                    // swallows.
                    if (aux != null) entity = (MapEntity) aux;
                    if (entity == null) break;
                    // The entity id travels through the dialog and comes back as dId in
                    // onDialogResult.
                    data = entity.getId();
                    title = getResources().getString(R.string.d_warning);
                    message = getResources().getString(R.string.d_delete)
                            + " " + getResources().getString(R.string.s_map)
                            + " '" + entity.getName() + "'";
                    positiveText = getResources().getString(R.string.button_ok);
                    negativeText = getResources().getString(R.string.button_dont);
                    break;
                case 11:
                    // confirm resetting a map
                    entity = null;
                    if (aux != null) entity = (MapEntity) aux;
                    if (entity == null) break;
                    data = entity.getId();
                    title = getResources().getString(R.string.d_warning);
                    message = getResources().getString(R.string.button_reset)
                            + " " + getResources().getString(R.string.s_map)
                            + " '" + entity.getName() + "'";
                    positiveText = getResources().getString(R.string.button_ok);
                    negativeText = getResources().getString(R.string.button_dont);
                    break;
            }
            // An empty title is the signal that no dialog should be shown.
            if (!title.equals("")) {
                // The framework fragment manager is used here, not the support one used for
                // screens.
                DialogFactory.newDialog(whichDialog, title, message, positiveText, negativeText,
                        neutralText, data, lat, lon)
                        .show(getFragmentManager(), "dialog");
            }
        } catch (Exception e) {}
    }

    // ---- Dialog callbacks ----

    public void onDialogCancelled(int whichDialog) { }

    public void onDialogNeutral(int whichDialog) { }

    /**
     * Receives confirmed dialogs by id. Cases 10 and 11 reload the entity by dId, because the
     * dialog carries only the id.
     */
    public void onDialogResult(int whichDialog, long dId, double valLon, double valLat) {
        try {
            String error = "";
            switch (whichDialog) {
                case 9:
                    AppUtils.openMarketPage(getApplicationContext(),
                            AppUtils.getPackageVariant(getApplicationContext(), true));
                    break;

                case 50:
                    // The consent dialog is requested with 2 first and then with 1.
                    AppUtils.showConsentDialog(2, this, this);
                    AppUtils.showConsentDialog(1, this, this);
                    break;

                case 10:
                    // If the entity no longer exists, nothing is deleted, error stays empty and no
                    // error dialog appears.
                    MapEntity entity = app.getDatabase().getMap(dId);
                    if (entity != null) {
                        error = DbAccess.deleteMap(app, entity);
                        // The selection is cleared so that later map lookups choose again from the
                        // tagged or first item.
                        selectedMapId = 0;
                    }
                    if (!error.equals("")) {
                        AppUtils.showMessageDialog(this,
                                getResources().getString(R.string.d_error),
                                getResources().getString(R.string.d_error_internal));
                    }
                    // The maps list is shown whether or not the deletion succeeded.
                    showScreen(11, 0, null);
                    break;

                case 11:
                    MapEntity savedEntity = app.getDatabase().getMap(dId);
                    if (savedEntity != null) {
                        // A confirmed reset clears the reloaded entity's marks through
                        // DbAccess.resetMap. A non-empty result is shown as an internal error.
                        error = DbAccess.resetMap(app, savedEntity);
                        selectedMapId = 0;
                    }
                    if (!error.equals("")) {
                        AppUtils.showMessageDialog(this,
                                getResources().getString(R.string.d_error),
                                getResources().getString(R.string.d_error_internal));
                    }
                    showScreen(11, 0, null);
                    break;
            }
        } catch (Exception e) {}
    }

    // ---- Inner class ----

    class MessageHandler implements Handler.Callback {
        @Override
        public boolean handleMessage(Message message) {
            // If obj is not a MapEntity, the previous selectedMapId is kept and the map screen
            // opens for it.
            if (message.what == 10) {
                // A map was chosen: remember it and open the map screen
                BaseEntity map = null;
                if (message.obj != null)
                    if (message.obj instanceof MapEntity) map = (MapEntity) message.obj;
                if (map != null) {
                    previousScreen = currentScreen;
                    selectedMapId = map.getId();
                }
                showScreen(30, selectedMapId, null);
            }
            if (message.what == 11) {
                // The details screen opens on the chosen map, so that it can be renamed.
                showScreen(12, (message.obj instanceof MapEntity) ? ((MapEntity) message.obj).getId() : 0L, message.obj);
            }
            if (message.what == 12) {
                // Ask before deleting the map, then return to the map list
                MapEntity dialogEntity = null;
                if (message.obj != null)
                    if (message.obj instanceof MapEntity) dialogEntity = (MapEntity) message.obj;
                if (dialogEntity != null) {
                    // The dialog is only queued here, and the maps list is shown straight away.
                    // Confirming later deletes the map through onDialogResult case 10.
                    showAppDialog(10, message.obj);
                }
                app.getAdManager().showInterstitial();
                showScreen(11, 0, null);
            }
            if (message.what == 13) {
                showScreen(12, 0, null);
            }
            if (message.what == 14) {
                app.getAdManager().showInterstitial();
                // A request for an interstitial is followed by a switch to the maps list. The
                // extra object is not used by screen 11.
                showScreen(11, 0, message.obj);
            }
            if (message.what == 15) {
                showAppDialog(9, null);
            }
            if (message.what == 17) {
                // Ask before resetting the map
                MapEntity dialogEntity = null;
                if (message.obj != null)
                    if (message.obj instanceof MapEntity) dialogEntity = (MapEntity) message.obj;
                if (dialogEntity != null) {
                    // The confirmation arrives in onDialogResult case 11, which shows the maps
                    // list again.
                    showAppDialog(11, message.obj);
                }
                showScreen(11, 0, message.obj);
            }
            if (message.what == 20) {
                CountryItem countryItem = null;
                // A non-CountryItem obj throws here. When it succeeds, screen 30 resolves the map
                // from the tagged or first item, because mapId is 0, and focuses the item's name.
                countryItem = (CountryItem) message.obj;
                showScreen(30, 0, message.obj);
            }
            if (message.what == 30) {
                // Opens the compare list, which showScreen replaces with screen 30 when no entry
                // has type 1 or 2.
                showScreen(23, selectedMapId, message.obj);
            }
            // Code 100 restarts from the launch intent, 101 opens screen 20, and 600 finishes the
            // activity.
            if (message.what == 100) restartApp(1);
            if (message.what == 101) showScreen(20, selectedMapId, null);
            if (message.what == 600) finish();
            return false;
        }
    }
}
