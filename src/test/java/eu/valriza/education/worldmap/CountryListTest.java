/*
 * Robolectric tests of the country list, reached through the drawer. They check row content and
 * flag loading, text filtering, sorting by the header buttons with their arrows, and the tap that
 * opens the map centred on a country. A last test calls AppUtils.loadBitmapWithRetry directly on a
 * worker thread to show that a decode which cannot scale ends instead of looping.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.map.CountryData;
import app.util.AppUtils;
import results.BitmapResult;

@RunWith(RobolectricTestRunner.class)
public class CountryListTest {

    /** Opens the country list from the drawer, as the user does. */
    private static CountryListFragment openList(MainActivity activity) {
        Harness.drawer(activity, R.id.nav_country_list);
        return (CountryListFragment) Harness.screen(activity);
    }

    private static void press(View root, int id) {
        // Idling after the click lets the work it posts finish before the next assertion.
        root.findViewById(id).performClick();
        Harness.idle();
    }

    // Rows with flag, area and population; filter; sort; a tap opens the map focused on the country.
    @Test
    public void listsFiltersSortsAndOpensTheMapOnATappedCountry() {
        MainActivity activity = Harness.startMain().get();
        CountryListFragment list = openList(activity);
        View root = list.getView();
        ListView rows = root.findViewById(R.id.amfl_lv_country_list);
        // The info field shows the number of listed countries, 16 before any filter.
        assertEquals("16", Harness.text(root, R.id.amfl_tv_info_data));

        View poland = rows.getChildAt(0);
        assertEquals("Poland", Harness.text(poland, R.id.icl_tv_Name));
        assertEquals("312.7 k km2", Harness.text(poland, R.id.icl_tv_Area));
        assertEquals("36.7 M", Harness.text(poland, R.id.icl_tv_Populatiuon));
        ImageView flag = poland.findViewById(R.id.icl_iv_Icon);
        // The flag arrives after the row is built, so it is polled rather than checked at once.
        assertTrue("flag loaded", Harness.waitFor(() -> flag.getDrawable() != null));

        ((EditText) root.findViewById(R.id.amfl_et_names_servcice)).setText("ger");
        Harness.idle();
        assertEquals("1", Harness.text(root, R.id.amfl_tv_info_data));
        assertEquals("Germany", list.getCountry(0).getName());
        // Reset clears the filter and restores all 16 rows.
        press(root, R.id.amfl_ib_reset);
        assertEquals("16", Harness.text(root, R.id.amfl_tv_info_data));

        // A first press on a column sorts it descending, and Canada has the largest area.
        press(root, R.id.lvhg_btn_Area);
        assertEquals("Canada", list.getCountry(0).getName());

        int france = -1;
        // France's position changes with the sort, so it is looked up before the tap.
        for (int i = 0; i < 16; i++) if (list.getCountry(i).getName().equals("France")) france = i;
        rows.performItemClick(null, france, 0);
        Harness.idle();
        GroupMapFragment map = (GroupMapFragment) Harness.screen(activity);
        CountryData fr = activity.app.getMapData().getMaps().get(2);
        assertEquals("FR", fr.code);
        // The map's origin is set to France's base anchor, and France's anchor x lands within half
        // a pixel of the view's centre.
        assertEquals(fr.anchor.baseX, map.mapView.originX, 0.01f);
        assertEquals(fr.anchor.baseY, map.mapView.originY, 0.01f);
        assertEquals(map.mapView.getWidth() / 2f, fr.anchor.x, 0.5f);
    }

    // Each header press toggles its direction (a new column starts descending), the arrow
    // follows, and typing a filter keeps the chosen order.
    @Test
    public void sortButtonsToggleDirectionAndTypingKeepsTheOrder() {
        MainActivity activity = Harness.startMain().get();
        CountryListFragment list = openList(activity);
        View root = list.getView();
        String down = activity.getString(R.string.d_array_down), up = activity.getString(R.string.d_array_up);

        press(root, R.id.lvhg_btn_Country);
        // A first Country press sorts names descending, so United States leads; the second press
        // sorts ascending, to Australia.
        assertEquals("United States", list.getCountry(0).getName());
        assertEquals("Country" + down, Harness.text(root, R.id.lvhg_btn_Country));
        press(root, R.id.lvhg_btn_Country);
        assertEquals("Australia", list.getCountry(0).getName());
        assertEquals("Country" + up, Harness.text(root, R.id.lvhg_btn_Country));

        press(root, R.id.lvhg_btn_Populatiuon);
        assertEquals("India", list.getCountry(0).getName());
        // Choosing Population drops the arrow from the Country button; only the active column
        // shows one.
        assertEquals("Country", Harness.text(root, R.id.lvhg_btn_Country));
        press(root, R.id.lvhg_btn_Populatiuon);
        assertEquals("Ireland", list.getCountry(0).getName());

        press(root, R.id.lvhg_btn_Area);
        assertEquals("Canada", list.getCountry(0).getName());
        press(root, R.id.lvhg_btn_Area);
        // The third Area press returns to descending, so presses keep alternating.
        assertEquals("Switzerland", list.getCountry(0).getName());
        press(root, R.id.lvhg_btn_Area);
        assertEquals("Canada", list.getCountry(0).getName());

        EditText search = root.findViewById(R.id.amfl_et_names_servcice);
        search.setText("a");
        Harness.idle();
        // Typing 'a' and then 'an' filters again but keeps area descending and its down arrow.
        assertEquals("Canada", list.getCountry(0).getName());
        assertEquals("Area" + down, Harness.text(root, R.id.lvhg_btn_Area));
        search.setText("an");
        Harness.idle();
        assertEquals("Canada", list.getCountry(0).getName());
    }

    // Flags: a decode that fails other than for lack of memory (no size to scale to) gives up at once.
    @Test
    public void aFlagThatCannotBeScaledGivesUpInsteadOfRetryingForever() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        BitmapResult[] result = {null};
        // The load runs on its own thread so that a retry loop can't hold the test past the join
        // timeout.
        Thread load = new Thread(() -> result[0] = AppUtils.loadBitmapWithRetry(context, context.getResources(),
                R.drawable.flag_pl, 1, 0, 0, "", true));
        // Daemon, so a thread still running can't keep the test JVM alive.
        load.setDaemon(true);
        load.start();
        load.join(5000);
        // After five seconds the thread must have ended, and it ends with no bitmap.
        assertFalse(load.isAlive());
        assertNull(result[0].bitmap);
    }
}
