/*
 * Robolectric tests of the comparison screen. Countries are placed in groups 1 and 2 by writing mc
 * rows directly, the map is opened and its details requested through MainActivity messages, and
 * the rows of the resulting list are checked for text and for green or red colouring. A map with
 * no marked country keeps the map screen instead.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.db.MapCountry;
import app.db.MapEntity;
import app.util.DbAccess;

@RunWith(RobolectricTestRunner.class)
public class CompareListTest {

    /** Puts countries into a group of the map in table mc, as a tap on the map does. */
    private static void mark(TMApplication app, MapEntity map, int group, String... codes) {
        for (String code : codes) {
            // Each map holds one mc row per country, looked up by map id and country id; its mode
            // is the group.
            MapCountry mc = DbAccess.findEntry(app, map.getId(), DbAccess.findCountryByCode(app, code).getId());
            mc.setMcMode(group);
            DbAccess.saveEntry(app, mc);
        }
    }

    /** Opens the map (message 10, as the maps list does) and presses its details (message 30). */
    private static void openComparison(MainActivity activity, MapEntity map) {
        Harness.post(activity, 10, map);
        Harness.post(activity, 30, null);
    }

    private static TextView cell(ListView list, int row, int id) {
        return (TextView) list.getChildAt(row + 1).findViewById(id);   // child 0 is the header
    }

    /**
     * aLarger says whether column A should be green; row 0 holds the country names, which get no
     * colour check.
     */
    private static void assertRow(MainActivity activity, ListView list, int row, String name, String a, String b, boolean aLarger) {
        int green = activity.getColor(R.color.color_green_1), red = activity.getColor(R.color.color_red_1);
        assertEquals(name, cell(list, row, R.id.iccl_tv_TypeName).getText().toString());
        assertEquals(a, cell(list, row, R.id.iccl_tv_DataA).getText().toString());
        assertEquals(b, cell(list, row, R.id.iccl_tv_DataB).getText().toString());
        if (row == 0) return;
        // The row name is the failure message, so a wrong colour reports which row failed.
        assertEquals(name, aLarger ? green : red, cell(list, row, R.id.iccl_tv_DataA).getCurrentTextColor());
        assertEquals(name, aLarger ? red : green, cell(list, row, R.id.iccl_tv_DataB).getCurrentTextColor());
    }

    // Names, area, population and GDP summed per group, the larger value green, the smaller red.
    @Test
    public void comparesTheTotalsOfGroupOneAndGroupTwo() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = activity.app;
        MapEntity map = DbAccess.findTaggedItem(app, 1);
        // Group 1 gets two countries and group 2 one, so column A shows sums: Poland's 312.7 k km2
        // plus Germany's area gives 670.3 k km2.
        mark(app, map, 1, "PL", "DE");
        mark(app, map, 2, "CA");
        openComparison(activity, map);

        CompareListFragment screen = (CompareListFragment) Harness.screen(activity);
        View root = screen.getView();
        ListView list = root.findViewById(R.id.amcl_lv_country_list);
        assertEquals("4", ((TextView) root.findViewById(R.id.amcl_tv_info_data)).getText().toString());
        assertRow(activity, list, 0, "Country", " [Poland] [Germany]", " [Canada]", false);
        // Canada's area exceeds the group-1 sum, so A is red here, while population and GDP both
        // favour group 1.
        assertRow(activity, list, 1, "Area", "670.3 k km2", "9984.7 k km2", false);
        assertRow(activity, list, 2, "Population", "121.2 M", "40.1 M", true);
        assertRow(activity, list, 3, "GDP", "5.3 T$", "2.1 T$", true);
    }

    // No country in either group shows the map instead; one empty group counts as zero.
    @Test
    public void withoutMarksTheMapIsShownAndAnEmptyGroupCountsAsZero() {
        MainActivity activity = Harness.startMain().get();
        TMApplication app = activity.app;
        MapEntity map = DbAccess.findTaggedItem(app, 1);
        openComparison(activity, map);
        // With every mode still 0 the comparison doesn't open and the map stays.
        assertTrue(Harness.screen(activity) instanceof GroupMapFragment);

        mark(app, map, 2, "JP");
        openComparison(activity, map);
        ListView list = Harness.screen(activity).getView().findViewById(R.id.amcl_lv_country_list);
        // Group 1 is empty: its names cell is empty, its totals are zero, and B is green in every
        // coloured row.
        assertRow(activity, list, 0, "Country", "", " [Japan]", false);
        assertRow(activity, list, 1, "Area", "0.0 k km2", "378.0 k km2", false);
        assertRow(activity, list, 2, "Population", "0", "124.5 M", false);
        // Zero is formatted per unit: area keeps a decimal, population has none, and GDP falls to
        // the G$ unit.
        assertRow(activity, list, 3, "GDP", "0 G$", "4.2 T$", false);
    }
}
