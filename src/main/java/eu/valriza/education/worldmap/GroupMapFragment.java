/*
 * Shows a zoomable map for one stored map record, colours each country by the selection mode
 * stored for it, and lets taps change those modes in the database. onCreateView loads the saved
 * view position and modes from preferences. createMapView then builds the MapView, copies stored
 * modes onto the shared country list in the application's map data, gives the view two highlight
 * lists and restores the zoom. onItemClick toggles a country's stored mode on area taps and
 * handles zoom, mode, group and details buttons. onPause writes the view's position and modes back
 * to preferences.
 */
package eu.valriza.education.worldmap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.db.Alliance;
import app.db.BaseEntity;
import app.db.MapEntity;
import app.db.MapCountry;
import app.map.CountryData;
import app.map.MapActions;
import app.map.MapLayerListener;
import app.map.MapView;
import app.util.AppUtils;
import app.util.DbAccess;
import results.ResultItem;
import app.settings.AnalyticsTracker;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class GroupMapFragment extends Fragment implements MapLayerListener {

    public TMApplication app;
    public MapView mapView;
    /**
     * Target of sendMessage; only the three-argument constructor sets it, so after the no-argument
     * constructor it is null and every send fails silently.
     */
    private Handler handler;

    /**
     * Id of the map record shown; onCreateView builds a view only when it is above zero.
     */
    private long mapId;
    /**
     * Region to select when the view is built; an empty string selects none (index -1).
     */
    private String countryName;

    /**
     * Initial view state: the constructors seed defaults, restoreMapState overwrites every one of
     * them in onCreateView, and createMapView passes them to the MapView constructor and
     * restoreView. saveMapState reads the live values from the view, not from these fields.
     */
    private int selectedIndex;
    private float offsetX;
    private float offsetY;
    private float scale;
    private float pivotX;
    private float pivotY;
    private int modeSelected;
    private int modeButton;
    private int modeSort;

    ArrayList<ResultItem> resultArray = new ArrayList<>();

    //CONSTRUCTORS
    public GroupMapFragment() {
        //required
        selectedIndex = -1;
        offsetX = 0;
        offsetY = 0;
        scale = 1.0f;
        pivotX = 0.0f;
        pivotY = 0.0f;
        modeSelected = MapActions.SELECTED_NONE;
        modeButton = MapActions.MODE_BUTTON_1;
        modeSort = 1;
    }

    /**
     * Android recreates fragments through the public no-argument constructor, so the map id,
     * handler and country name passed here are not restored after such a recreation.
     */
    @SuppressLint("ValidFragment")
    public GroupMapFragment(long mapId, Handler handler, String countryName) {
        selectedIndex = -1;
        offsetX = 0;
        offsetY = 0;
        scale = 1.0f;
        pivotX = 0.0f;
        pivotY = 0.0f;
        modeSelected = MapActions.SELECTED_NONE;
        modeButton = MapActions.MODE_BUTTON_1;
        modeSort = 1;

        this.mapId = mapId;
        this.handler = handler;
        this.countryName = countryName;
    }

    /**
     * Send a message with the specified message ID to the handler.
     */
    private void sendMessage(int msgId, Object msgObj) {
        try {
            // Takes a Message from the handler's pool and queues it; any exception, including one
            // from a null handler, is swallowed, so a failed send leaves no trace.
            Message m = handler.obtainMessage();
            m.what = msgId;
            m.arg1 = 0;
            m.arg2 = 0;
            m.obj = msgObj;
            handler.sendMessage(m);
        } catch (Exception e) {
        }
    }

    /**
     * Create Map view active for selecting map area
     */
    private MapView createMapView(Context context, Bundle savedInstanceState,
                                  boolean zoom, int modeCenter) {
        // Stays null if the MapView constructor throws; an exception in a later step returns the
        // view as configured up to that step.
        MapView mapView = null;

        try {
            //Create map view
            mapView = new MapView(getActivity(),
                    app.getMapData().getMaps(),
                    "s",
                    scale, //scale;
                    offsetX,
                    offsetY,
                    -1,
                    zoom,
                    modeCenter,
                    0,
                    0,
                    50,
                    modeSelected,
                    modeButton,
                    modeSort);
            mapView.setOnItemClickListener(this);
            mapView.setActiveLayer(1);
            // Order matters: markGroupItems resets every country and copies stored modes,
            // refreshMarkers(false) then only collects highlight indexes without touching those
            // modes, the named country becomes a region id, and restoreView applies the restored
            // offsets, scale and pivot around it.
            mapView.setActiveLayer(2);

            //Mark selected items
            markGroupItems(mapView);

            //Mark highlighted items
            refreshMarkers(mapView, false);

            //Select specific country
            selectedIndex = (!countryName.equals("")) ? mapView.findRegionId(countryName) : -1;

            //Zoom
            mapView.restoreView(offsetX, offsetY, scale,
                    pivotX, pivotY, selectedIndex);
        } catch (Exception e) {
        }

        return mapView;
    }

    /**
     * Show dialog listing the groups
     */
    private void showGroupDialog() {
        // Lists every group from DbAccess.listLinks sorted by name; choosing one resets the stored
        // map, clears the view's selection, marks that group's countries and refreshes highlights
        // with their modes rewritten.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity());

        builder.setTitle(getResources().getString(R.string.d_show) + " " +
                getResources().getString(R.string.b_groups));

        //Get array of groups
        List<Alliance> alliances = DbAccess.listLinks(app);
        Locale currentLocale = Locale.getDefault();
        Locale locale = new Locale("pl", "PL");
        // Order 2 sorts ascending by name lowercased under Polish locale rules, e.g. "beta",
        // "Alpha" becomes "Alpha", "beta".
        Collections.sort(alliances, new NameComparator(locale, 2));

        //Length
        int length = 0;
        for (int i = 0; i < alliances.size(); i++) {
            length++;
        }

        //Populate string array
        int index = 0;
        // Column 0 keeps the group identifier as text and column 1 its name; rows follow the
        // sorted order, so the dialog's item position indexes straight back into rows.
        String[][] rows = new String[length][2];
        for (int i = 0; i < alliances.size(); i++) {
            Alliance alliance = alliances.get(i);
            rows[index][0] = AppUtils.longToString(alliance.getIdentyf());
            rows[index][1] = alliance.getName();
            index++;
        }

        //Populate list
        if (alliances.size() >= 0) {
            CharSequence[] cs = new CharSequence[rows.length];
            for (int i = 0; i < cs.length; i++) {
                cs[i] = rows[i][1];
            }

            //Set item click listener
            builder.setItems(cs, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The lookup uses the identyf value parsed back to a long, while markAlliance
                    // below receives the entity's getId().
                    String identyf = rows[which][0];

                    //Find group
                    BaseEntity alliance = DbAccess.findLinkById(app,
                            AppUtils.parseLongText(identyf));

                    //Find map
                    MapEntity map = null;
                    map = DbAccess.findItemById(app, mapId);

                    if ((alliance != null) && (map != null)) {
                        // Runs only when both lookups succeed: the stored map is reset before the
                        // group's countries are marked, and refreshMarkers(true) runs last so it
                        // reads the new entries and rewrites country modes to match. The dialog
                        // closes either way.
                        DbAccess.resetMap(app, map);

                        //Unselect items
                        mapView.clearSelection(false);

                        DbAccess.markAlliance(app, map.getId(), alliance.getId());

                        //Refresh selectable areas
                        refreshMarkers(mapView, true);

                        //Clear button
                        mapView.clearButtons();
                    }

                    dialog.cancel();
                }
            });
        }

        //Set negative button and handle click listeners
        builder.setNegativeButton(getResources().getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // Create and show the alert dialog
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Synchronize markers with selected items
     */
    private void refreshMarkers(MapView mapView, boolean refreshHighlights) {
        if (mapView == null) return;

        // The view's sort mode is passed to listEntries, and the highlight lists keep the order it
        // returns.
        int modeSort = mapView.getModeSort();

        //Fetch selected countries
        List<MapCountry> list = DbAccess.listEntries(app, mapId, MapActions.SELECTED_MODE_1, modeSort);

        // Collects region indexes of countries stored in mode 1, skipping codes the view cannot
        // resolve (-1). With refreshHighlights the country is forced to mode 1 by indexing the map
        // data list with the view's region index, so both lists must share one order.
        ArrayList<Integer> selectedList01 = new ArrayList<Integer>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                int index = mapView.findRegionIndex(
                        list.get(i).getCoCode());
                if (index != -1) {
                    if (refreshHighlights) {
                        CountryData pd = app.getMapData().getMaps().get(index);
                        pd.selectionMode = (pd.selectionMode != MapActions.SELECTED_MODE_1) ? MapActions.SELECTED_MODE_1 : pd.selectionMode;
                    }
                    selectedList01.add(index);
                }
            }
        }

        //Fetch selected countries
        list = DbAccess.listEntries(app, mapId, MapActions.SELECTED_MODE_2, modeSort);

        // Same pass for mode 2. It runs after the mode 1 pass, so a country returned in both ends
        // in mode 2 when refreshHighlights is true, and its index is in both lists.
        ArrayList<Integer> selectedList02 = new ArrayList<Integer>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                int index = mapView.findRegionIndex(
                        list.get(i).getCoCode());
                if (index != -1) {
                    if (refreshHighlights) {
                        CountryData pd = app.getMapData().getMaps().get(index);
                        pd.selectionMode = (pd.selectionMode != MapActions.SELECTED_MODE_2) ? MapActions.SELECTED_MODE_2 : pd.selectionMode;
                    }
                    selectedList02.add(index);
                }
            }
        }

        mapView.setHighlights(selectedList01, selectedList02);
    }

    /**
     * Save map state in preferences
     */
    private void saveMapState() {
        // Writes nothing when the view is null, leaving earlier values in place. Offsets and pivot
        // come from the view's offsetX, offsetY, originX and originY, which restoreMapState reads
        // back into offsetX, offsetY, pivotX and pivotY.
        AnalyticsTracker prefs = new AnalyticsTracker(
                getActivity().getApplicationContext());

        if (mapView != null) {
            //Save selected region and view position
            prefs.setInt(AnalyticsTracker.KEY_SELECTED_INDEX, selectedIndex);
            prefs.setFloat(AnalyticsTracker.KEY_OFFSET_X, mapView.offsetX);
            prefs.setFloat(AnalyticsTracker.KEY_OFFSET_Y, mapView.offsetY);
            prefs.setFloat(AnalyticsTracker.KEY_SCALE,
                    mapView.getScale());
            prefs.setFloat(AnalyticsTracker.KEY_PIVOT_X,
                    mapView.originX);
            prefs.setFloat(AnalyticsTracker.KEY_PIVOT_Y, mapView.originY);

            int modeSelected = 0, modeButton = 0, modeSort = 0;
            if (mapView != null) {
                modeSelected = mapView.getModeSelected();
                modeButton = mapView.getModeButton();
                modeSort = mapView.getModeSort();
            }
            prefs.setInt(AnalyticsTracker.KEY_MODE_SELECTED,
                    modeSelected);
            prefs.setInt(AnalyticsTracker.KEY_MODE_BUTTON,
                    modeButton);
            prefs.setInt(AnalyticsTracker.KEY_MODE_SORT,
                    modeSort);
        }
    }

    /**
     * Clears every country to SELECTED_NONE first, so countries with no entry for this map lose
     * any mode left from before, then copies each entry's McMode onto its country; indexes past
     * the end of the list are skipped, and a null entry list leaves all countries cleared.
     */
    private void markGroupItems(MapView mapView) {
        //Reset selections
        for (int i = 0; i < app.getMapData().getMaps().size(); i++) {
            app.getMapData().getMaps().get(i).selectionMode = MapActions.SELECTED_NONE;
        }

        //Get entries for map
        List<MapCountry> list = DbAccess.listEntriesOf(app, mapId);
        if (list == null) return;

        //Mark selections
        for (int i = 0; i < list.size(); i++) {
            MapCountry mapCountry = list.get(i);
            if (mapCountry != null) {
                int index = mapView.findRegionIndex(mapCountry.getCoCode());
                if (index != -1) {
                    if (index > app.getMapData().getMaps().size() - 1) continue;
                    CountryData pd = app.getMapData().getMaps().get(index);
                    if (pd != null) pd.selectionMode = mapCountry.getMcMode();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        //Save map state
        try {
            // Failures, such as having no attached activity, are swallowed so saving cannot make
            // onPause throw.
            saveMapState();
        } catch (Exception e) {
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //Save list of results
        if (resultArray != null) {
            outState.putParcelableArrayList("al_result_array", resultArray);
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Restore map state from preferences
     */
    protected void restoreMapState() {
        AnalyticsTracker prefs
                = new AnalyticsTracker(getActivity().getApplicationContext());

        selectedIndex = prefs.getInt(AnalyticsTracker.KEY_SELECTED_INDEX);

        offsetX = prefs.getFloat(AnalyticsTracker.KEY_OFFSET_X);
        offsetY = prefs.getFloat(AnalyticsTracker.KEY_OFFSET_Y);
        scale = prefs.getFloat(AnalyticsTracker.KEY_SCALE);
        pivotX = prefs.getFloat(AnalyticsTracker.KEY_PIVOT_X);
        pivotY = prefs.getFloat(AnalyticsTracker.KEY_PIVOT_Y);

        //Restore modes
        modeSelected = prefs.getInt(AnalyticsTracker.KEY_MODE_SELECTED);
        modeButton = prefs.getInt(AnalyticsTracker.KEY_MODE_BUTTON);
        // A zero button mode becomes MODE_BUTTON_1 and a zero sort mode becomes 1, so the view
        // starts on a step of its cycles; a zero selection mode is kept.
        if (modeButton == 0) modeButton = MapActions.MODE_BUTTON_1;
        modeSort = prefs.getInt(AnalyticsTracker.KEY_MODE_SORT);
        if (modeSort == 0) modeSort = 1;
    }

    /**
     * Zoom the map or clear its buttons
     */
    public void applyMapMode(boolean zoomIn, boolean resetEvent) {
        // Does nothing without a view. resetEvent true clears buttons; otherwise one non-full zoom
        // step is animated, as the ZOOM_IN and ZOOM_OUT buttons do.
        if (mapView != null) {
            if (!resetEvent) {
                mapView.animateZoom(zoomIn, false);
            } else {
                mapView.clearButtons();
            }
        }
    }

    /**
     * Called when an area or a button of the map is clicked.
     */
    @Override
    public void onItemClick(CountryData pd, int buttonType, int modeSelection) {
        //Process click on map area
        try {
            // Area taps act only while a selection mode above SELECTED_NONE is on. Map, country
            // and entry are looked up in turn and any missing link ends the step silently, so
            // countries without an existing entry for this map are never added here.
            if (pd != null && mapView.getModeSelected() > MapActions.SELECTED_NONE) {
                //Get group and area and relation
                MapEntity map = DbAccess.findItemById(app, mapId);

                if (map != null) {
                    BaseEntity country = DbAccess.findCountryByCode(app, pd.code);
                    if (country != null) {
                        MapCountry mapCountry = DbAccess.findEntry(app, map.getId(), country.getId());
                        // An entry already in the tapped mode goes to SELECTED_NONE, otherwise it
                        // takes that mode; e.g. an entry in mode 1 tapped in mode 1 becomes none,
                        // tapped in mode 2 becomes mode 2. A non-empty saveEntry result shows an
                        // internal error, and markers refresh either way.
                        if (mapCountry != null) {
                            //Toggle - add/delete
                            mapCountry.setMcMode((mapCountry.getMcMode() == modeSelection) ?
                                    MapActions.SELECTED_NONE : modeSelection);

                            //Save
                            if (!"".equals(DbAccess.saveEntry(app, mapCountry)))
                                AppUtils.showMessageDialog(getActivity(), getResources().getString(R.string.d_error),
                                        getResources().getString(R.string.d_error_internal));

                            //Refresh area list
                            refreshMarkers(mapView, true);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        //Process map buttons
        if (buttonType > 0) {
            try {
                if (mapView != null) {
                    if (buttonType == MapActions.ZOOM_IN) //zoom in
                        mapView.animateZoom(true, false);
                    if (buttonType == MapActions.ZOOM_OUT) //zoom out
                        mapView.animateZoom(false, false);
                    if (buttonType == MapActions.ZOOM_IN_FULL) //zoom in
                        mapView.animateZoom(true, true);
                    if (buttonType == MapActions.ZOOM_OUT_FULL) //zoom out
                        mapView.animateZoom(false, true);

                    //Cycle button mode
                    if (buttonType == MapActions.CYCLE_BUTTON) {
                        // Cycles button mode 1, 2, 3, 4, 5 and back to 1; any other value restarts
                        // at 1.
                        int buttonTypeCurrent = mapView.getModeButton();

                        if (buttonTypeCurrent == MapActions.MODE_BUTTON_1)
                            buttonTypeCurrent = MapActions.MODE_BUTTON_2;
                        else if (buttonTypeCurrent == MapActions.MODE_BUTTON_2)
                            buttonTypeCurrent = MapActions.MODE_BUTTON_3;
                        else if (buttonTypeCurrent == MapActions.MODE_BUTTON_3)
                            buttonTypeCurrent = MapActions.MODE_BUTTON_4;
                        else if (buttonTypeCurrent == MapActions.MODE_BUTTON_4)
                            buttonTypeCurrent = MapActions.MODE_BUTTON_5;
                        else buttonTypeCurrent = MapActions.MODE_BUTTON_1;

                        mapView.setModeButton(buttonTypeCurrent);

                        mapView.saveViewTarget();
                    }

                    //Select mode - add or delete relations
                    if (buttonType == MapActions.ACTION_SELECT_1 ||
                            buttonType == MapActions.ACTION_SELECT_2) {
                        // Pressing the button of the current mode turns selection off, any other
                        // state switches to that mode; e.g. in mode 2, ACTION_SELECT_1 gives mode
                        // 1 and ACTION_SELECT_2 gives none.
                        int selectedMode = MapActions.SELECTED_NONE;
                        int selectedModeCurrent = mapView.getModeSelected();

                        //Select mode
                        if (buttonType == MapActions.ACTION_SELECT_1)
                            selectedMode = (selectedModeCurrent != MapActions.SELECTED_MODE_1) ?
                                    MapActions.SELECTED_MODE_1 : selectedMode;
                        if (buttonType == MapActions.ACTION_SELECT_2)
                            selectedMode = (selectedModeCurrent != MapActions.SELECTED_MODE_2) ?
                                    MapActions.SELECTED_MODE_2 : selectedMode;

                        mapView.setModeSelected(selectedMode);
                    }

                    //Show groups dialog
                    if (buttonType == MapActions.ACTION_GROUP_DIALOG)
                        showGroupDialog();

                    //Cycle sort mode
                    if (buttonType == MapActions.ACTION_CYCLE_SORT) {
                        // Sort mode cycles 1, 2, 3 and back to 1, any other value going to 1;
                        // markers are refreshed because refreshMarkers reads the sort mode from
                        // the view.
                        int sortMode = mapView.getModeSort();

                        //Cycle
                        if (sortMode == 1) sortMode = 2;
                        else if (sortMode == 2) sortMode = 3;
                        else sortMode = 1;

                        mapView.setModeSort(sortMode);

                        //Refresh area list
                        refreshMarkers(mapView, true);

                        mapView.saveViewTarget();
                    }

                    //Show details of area
                    if (buttonType == MapActions.ACTION_DETAILS)
                        sendMessage(30, null);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        //Initialize application
        app = (TMApplication) getActivity().getApplication();

        // Runs before createMapView so the view is built with the saved position and modes; app is
        // set first because createMapView and its helpers read map data through it.
        restoreMapState();

        // With no positive map id no view is built and null is returned.
        if (mapId > 0) {
            mapView = createMapView(getActivity(), savedInstanceState,
                    false, 1);
        }

        return mapView;
    }

    /**
     * Compares names lowercased with the given locale using String.compareTo, so order follows
     * character codes, not collation: lowercase "ł" sorts after "z". sortOrder 1 gives descending
     * and 2 ascending order; with any other value result keeps its initial 0, every pair compares
     * equal and the list keeps its order.
     */
    public class NameComparator implements Comparator<Alliance> {
        int sortOrder, result = 0;
        Locale locale;

        public NameComparator(Locale locale, int sortOrder) {
            this.locale = locale;
            this.sortOrder = sortOrder;
        }

        public int compare(Alliance a, Alliance b) {
            Collator collator = Collator.getInstance(locale);

            //Reverse
            result = (sortOrder == 1) ?
                    -(a.getName()).toLowerCase(locale).compareTo(
                            (b.getName()).toLowerCase(locale)) : result;

            //Alphabetically
            result = (sortOrder == 2) ? (a.getName()).toLowerCase(locale).compareTo(
                    (b.getName()).toLowerCase(locale)) : result;

            return result;
        }
    }
}
