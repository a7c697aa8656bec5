/*
 * Drives the map form through Robolectric in two modes. Opened from the maps list with no map, the
 * form creates one; opened with a map, it renames that map. The save helper types a name, clicks
 * save and waits, and lastDialog reads the newest alert as "title: message" and then dismisses it.
 * The first test follows one create and one rename back to the list and checks the stored rows.
 * The second test checks that an empty name, the placeholder type and a taken name each stop the
 * save with a warning.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.MapEntity;
import app.util.DbAccess;

/** The map form (screen 12). */
@RunWith(RobolectricTestRunner.class)
public class MapFormTest {

    /** Types the name and presses save. */
    private static void save(MainActivity activity, String name) {
        ((EditText) activity.findViewById(R.id.fmd_et_name)).setText(name);
        activity.findViewById(R.id.fmd_btn_save).performClick();
        // Waits after the click, so that the screen change or the warning dialog is in place
        // before the caller asserts.
        Harness.idle();
    }

    /**
     * Reads the title and message of the newest alert and dismisses it, so that it does not stay
     * over the form for the next step.
     */
    private static String lastDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String text = shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
        dialog.dismiss();
        return text;
    }

    @Test
    public void createsATypeOneMapWithEveryCountryAndRenamesAMapThenReturnsToTheList() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = activity.app;
        Harness.post(activity, 13, null);                       // the maps list's floating button
        assertTrue(Harness.screen(activity) instanceof MapDetailsFragment);
        Spinner types = activity.findViewById(R.id.fmd_sp_type);
        assertEquals(2, types.getCount());                      // "select from the list", then type 1
        // Position 1 is preselected, so a new map is type 1 unless the user picks otherwise.
        assertEquals(1, types.getSelectedItemPosition());

        save(activity, "Asia");
        assertTrue(Harness.screen(activity) instanceof MapsListFragment);
        MapEntity asia = DbAccess.findItem(app, "Asia");
        assertNotNull(asia);
        assertEquals(1, asia.getType());
        // Only the default map and this one exist, as the count of two at the end shows, and this
        // one is stored with identyf 2.
        assertEquals(2, asia.getIdentyf());
        long poland = DbAccess.findCountryByCode(app, "PL").getId();
        assertNotNull(DbAccess.findEntry(app, asia.getId(), poland));
        // A type 1 map holds one entry per country, and Poland's entry found above is one of these
        // 16.
        assertEquals(16, DbAccess.listEntries(app, asia.getId(), 0, 2).size());   // all, unmarked

        // rename: the form opens on the map, without the type fields
        Harness.post(activity, 11, asia);
        // The form opens with the stored name already filled in.
        assertEquals("Asia", ((EditText) activity.findViewById(R.id.fmd_et_name)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fmd_sp_type).getVisibility());
        save(activity, "Africa");
        assertTrue(Harness.screen(activity) instanceof MapsListFragment);
        // The rename changes the same row, found by its unchanged id, so the old name finds
        // nothing and the map count stays at two.
        assertEquals("Africa", DbAccess.findItemById(app, asia.getId()).getName());
        assertNull(DbAccess.findItem(app, "Asia"));
        assertEquals(2, DbAccess.listItems(app).size());
    }

    @Test
    public void eachMissingOrTakenValueShowsAWarningAndSavesNothing() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = activity.app;
        Harness.post(activity, 13, null);

        save(activity, "");
        // An empty name is refused first, and the message ends with the name of the missing field.
        assertEquals("Warning: Incomplete data. Name", lastDialog());

        ((Spinner) activity.findViewById(R.id.fmd_sp_type)).setSelection(0);
        Harness.idle();
        save(activity, "Asia");
        // Position 0 is the "select from the list" placeholder, so a named map with no chosen type
        // is refused.
        assertEquals("Warning: Incomplete data. Type", lastDialog());

        ((Spinner) activity.findViewById(R.id.fmd_sp_type)).setSelection(1);
        Harness.idle();
        save(activity, "Map");                                  // the default map's name
        assertEquals("Warning: You can not save it. The specified name already exists", lastDialog());

        // After all three refusals the form is still shown, and only the default map exists.
        assertTrue(Harness.screen(activity) instanceof MapDetailsFragment);
        assertEquals(1, DbAccess.listItems(app).size());

        // renaming onto another map's name is refused as well
        Harness.post(activity, 13, null);
        // Creates "Asia" first, so that the next step renames a real map onto the default map's
        // name.
        save(activity, "Asia");
        Harness.post(activity, 11, DbAccess.findItem(app, "Asia"));
        save(activity, "Map");
        assertEquals("Warning: You can not save it. The specified name already exists", lastDialog());
        // The refused rename leaves the map under its old name.
        assertNotNull(DbAccess.findItem(app, "Asia"));
    }
}
