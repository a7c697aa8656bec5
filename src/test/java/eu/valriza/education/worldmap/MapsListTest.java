/*
 * Tests the maps list screen, using maps written straight to the database, by reading the rendered
 * rows as "number|name|date" strings. Child 0 of the list view is a header that holds the name and
 * date sort buttons, so the helpers skip it and data rows start at index 1. contextMenu
 * long-presses a row, collects the menu titles from the dialog that appears and can pick one of
 * them. confirm then presses the positive button of the dialog that follows. The tests cover
 * showing and opening a map, sorting, a search kept over a restart, and the edit, reset, show and
 * delete actions.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.db.MapEntity;
import app.settings.AnalyticsTracker;
import app.util.DbAccess;

/** The maps list (screen 11). */
@RunWith(RobolectricTestRunner.class)
public class MapsListTest {

    /** Adds a map as the form does: a row in ma and, for type 1, every country in mc. */
    private static long addMap(TMApplication app, String name, int type, long identyf) {
        // Later calls use the id that saveMap returns, not the 0 passed in. Every map made here
        // gets the same fixed creation time.
        long id = app.getDatabase().saveMap(new MapEntity(0, name, type, 1700000000000L, identyf, 0));
        // Only type 1 maps get their country entries, as the form does for them.
        if (type == 1) DbAccess.initializeMap(app, id);
        return id;
    }

    private static ListView openMaps(MainActivity activity) {
        Harness.drawer(activity, R.id.nav_map_list);
        assertTrue(Harness.screen(activity) instanceof MapsListFragment);
        return activity.findViewById(R.id.amfm_lv_maps_list);
    }

    /** The rows below the header: "number|name|date". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starts at 1 to skip the header. Only rows laid out as children are read, so the result
        // holds just the rows currently in the view.
        for (int i = 1; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.icm_tv_Lp)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.icm_tv_Name)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.icm_tv_Data)).getText());
        }
        return rows;
    }

    /** Long-presses a row and returns the titles of its context menu, choosing {@code choose} if given. */
    private static List<String> contextMenu(ListView list, int row, String choose) {
        // The long press opens the context menu as a dialog, and its list view holds the menu
        // items.
        list.getChildAt(row).performLongClick();
        Harness.idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        ListAdapter items = menu.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(((MenuItem) items.getItem(i)).getTitle().toString());
            // The click happens inside the loop, but titles are still collected for every item, so
            // the full menu comes back even when one item is chosen.
            if (titles.get(i).equals(choose)) menu.performItemClick(null, i, 0);
        }
        Harness.idle();
        return titles;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Harness.idle();
    }

    @Test
    public void listShowsNumberNameAndDateAndATapOpensThatMap() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        // Europe gets the fixed time, so its date text can be computed exactly; the default map's
        // date is checked only by its prefix.
        long europe = addMap(activity.app, "Europe", 1, 2);

        ListView list = openMaps(activity);
        // Uses the pattern and default locale that the row's date text is expected to have.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000000L));
        List<String> shown = rows(list);
        assertEquals(2, shown.size());
        // The default order is by name ascending, so Europe is row 1 and the default map "Map" is
        // row 2.
        assertEquals("1|Europe|" + date, shown.get(0));
        assertTrue(shown.get(1).startsWith("2|Map|"));
        // The info field shows how many maps are listed.
        assertEquals("2", ((TextView) activity.findViewById(R.id.amfm_tv_info_data)).getText().toString());

        // Position 1 is Europe's row, because position 0 is the header.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Harness.idle();
        assertTrue(Harness.screen(activity) instanceof GroupMapFragment);
        // The pause comes before the read, so the selected map id is checked as it stands once the
        // activity leaves the foreground.
        controller.pause();
        assertEquals(europe, new AnalyticsTracker(activity).getLong(AnalyticsTracker.KEY_SELECTED_MAP_ID));
    }

    @Test
    public void nameAndDateButtonsSortAndASecondPressReversesTheOrder() {
        MainActivity activity = Harness.startMain().get();
        addMap(activity.app, "Zambia plan", 2, 2);
        // Saved directly as type 2, so no countries are added, and with a smaller timestamp than
        // addMap uses, so it is the oldest map.
        activity.app.getDatabase().saveMap(new MapEntity(0, "Andes route", 2, 1600000000000L, 3, 0));
        ListView list = openMaps(activity);
        Button name = activity.findViewById(R.id.imlh_btn_Name);
        Button date = activity.findViewById(R.id.imlh_btn_Date);
        // At first the list is sorted by name ascending, and the arrow shows on the Name button
        // only.
        assertSorted(list, "Name \u2191|Date", "Andes route", "Map", "Zambia plan");
        name.performClick();
        assertSorted(list, "Name \u2193|Date", "Zambia plan", "Map", "Andes route");
        name.performClick();
        // A second press on Name flips the order back to ascending.
        assertSorted(list, "Name \u2191|Date", "Andes route", "Map", "Zambia plan");
        date.performClick();                                   // "Map" was made now, the others earlier
        // Switching to Date starts ascending and moves the arrow from Name to Date.
        assertSorted(list, "Name|Date \u2191", "Andes route", "Zambia plan", "Map");
        date.performClick();
        assertSorted(list, "Name|Date \u2193", "Map", "Zambia plan", "Andes route");
    }

    /**
     * Compares only the name column of each row, then the two button labels, where the arrow marks
     * the active key and its direction.
     */
    private static void assertSorted(ListView list, String buttons, String... names) {
        Harness.idle();
        List<String> shown = new ArrayList<>();
        // Field 1 of "number|name|date" is the name.
        for (String row : rows(list)) shown.add(row.split("\\|")[1]);
        assertEquals(List.of(names), shown);
        assertEquals(buttons, ((Button) list.findViewById(R.id.imlh_btn_Name)).getText() + "|"
                + ((Button) list.findViewById(R.id.imlh_btn_Date)).getText());
    }

    @Test
    public void searchByNameFiltersFromTheFirstShowAndIsKeptAcrossARestart() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        addMap(activity.app, "Europe", 1, 2);
        addMap(activity.app, "Asia", 1, 3);
        openMaps(activity);

        // the text filters by name from the first show, ignoring case
        ((EditText) activity.findViewById(R.id.amfm_et_names_servcice)).setText("eur");
        Harness.idle();
        List<String> shown = rows(activity.findViewById(R.id.amfm_lv_maps_list));
        // The lowercase text "eur" matches Europe only, so the filter ignores case.
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).startsWith("1|Europe|"));

        // a new main window (the app started again) reopens the list with the same search
        controller.pause().stop().destroy();
        // A new activity built without saved state, so the search shown next must come from stored
        // data.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Harness.idle();
        // The new window opens straight on the maps list.
        assertTrue(Harness.screen(again) instanceof MapsListFragment);
        // The restored text reads "EUR" in upper case, and it still filters to Europe alone.
        assertEquals("EUR", ((EditText) again.findViewById(R.id.amfm_et_names_servcice)).getText().toString());
        shown = rows(again.findViewById(R.id.amfm_lv_maps_list));
        assertEquals(1, shown.size());
        assertTrue(shown.get(0).startsWith("1|Europe|"));

        // the reset button clears the search
        again.findViewById(R.id.amfm_ib_reset).performClick();
        Harness.idle();
        // Reset clears the filter, so Europe, Asia and the default map all show again.
        assertEquals(3, rows(again.findViewById(R.id.amfm_lv_maps_list)).size());
    }

    @Test
    public void contextMenuEditsShowsResetsAndDeletesAndTheButtonOpensANewForm() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = activity.app;
        long europe = addMap(app, "Europe", 1, 2);
        addMap(app, "Other", 2, 3);
        DbAccess.markAlliance(app, europe, DbAccess.findLinkById(app, 1).getId());   // marks the NATO members
        // Marking makes this query return five of Europe's entries; the reset below must bring it
        // to zero.
        assertEquals(5, DbAccess.listEntries(app, europe, 1, 2).size());
        long poland = DbAccess.findCountryByCode(app, "PL").getId();

        // By name the rows are Europe, Map and Other, so row 1 is Europe and row 3 is the type 2
        // map.
        ListView list = openMaps(activity);
        // reset is offered for type 1 maps only
        assertEquals(List.of("Edit", "Delete", "Show"), contextMenu(list, 3, null));
        // No item was chosen here, so the menu dialog is dismissed by hand.
        ShadowDialog.getLatestDialog().dismiss();

        // Reset asks for confirmation before it clears the marks.
        contextMenu(list, 1, "Reset");
        confirm();
        assertEquals(0, DbAccess.listEntries(app, europe, 1, 2).size());
        // Reset keeps Poland's entry but sets its mode to 0, while the delete below removes the
        // entry itself.
        assertEquals(0, DbAccess.findEntry(app, europe, poland).getMcMode());

        // The list is opened again each time, because Show and Edit move to another screen.
        contextMenu(openMaps(activity), 1, "Show");
        assertTrue(Harness.screen(activity) instanceof GroupMapFragment);

        contextMenu(openMaps(activity), 1, "Edit");
        assertTrue(Harness.screen(activity) instanceof MapDetailsFragment);
        assertEquals("Europe", ((EditText) activity.findViewById(R.id.fmd_et_name)).getText().toString());

        // Delete removes both the map row and its country entries.
        contextMenu(openMaps(activity), 1, "Delete");
        confirm();
        assertNull(DbAccess.findItemById(app, europe));
        assertNull(DbAccess.findEntry(app, europe, poland));
        // Fetched again, because openMaps was called after the first list view was read.
        list = activity.findViewById(R.id.amfm_lv_maps_list);
        // Two rows remain: the default map and Other.
        assertEquals(2, rows(list).size());

        // The floating button opens the form in create mode, with an empty name and the type
        // spinner shown.
        activity.findViewById(R.id.amfm_fab_button).performClick();
        Harness.idle();
        assertTrue(Harness.screen(activity) instanceof MapDetailsFragment);
        assertEquals("", ((EditText) activity.findViewById(R.id.fmd_et_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fmd_sp_type).getVisibility());
    }
}
