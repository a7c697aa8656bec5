package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.map.CountryData;
import app.map.MapActions;
import app.map.MapView;
import app.map.TextPaginator;
import app.util.DbAccess;

@RunWith(RobolectricTestRunner.class)
public class GroupMapTest {

    // indices in array_all_countries (PL DE FR AT IE CH UA US CA BR EG ZA CN IN JP AU)
    private static final int PL = 0, DE = 1, FR = 2, US = 7, CA = 8, CN = 12;

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void tapAt(View v, float x, float y) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        touch(v, MotionEvent.ACTION_UP, x, y);
        Harness.idle();
    }

    /** Taps a country at its outline's centre, in screen units after the view's transform. */
    private static void tap(MapView v, CountryData c) {
        tapAt(v, c.anchor.x, c.anchor.y);
    }

    /** Taps a button where MapView lays it out: rows from the bottom left, 50 dp squares, no margins (as GroupMapFragment builds it). */
    private static void press(MapView v, int code) {
        int[] codes = MapActions.BUTTONS[v.getModeButton() - 1];
        int index = 0;
        while (codes[index] != code) index++;
        int size = (int) (50 * v.getResources().getDisplayMetrics().density);
        int cols = Math.max(1, v.getWidth() / size), rows = (codes.length + cols - 1) / cols;
        float left = (index % cols) * size, top = v.getHeight() - (rows - index / cols) * size;
        tapAt(v, left + size / 2f, top + size / 2f);
    }

    /** Screen point of a longitude/latitude: map units (lon+180, 90-lat) times the view's factor, plus its offset. */
    private static float[] screenPoint(MapView v, CountryData ref, float lon, float lat) {
        float k = (ref.anchor.x - v.offsetX) / ref.anchor.baseX;
        return new float[] {(lon + 180f) * k + v.offsetX, (90f - lat) * k + v.offsetY};
    }

    private static int mode(TMApplication app, long mapId, String code) {
        return DbAccess.findEntry(app, mapId, DbAccess.findCountryByCode(app, code).getId()).getMcMode();
    }

    private static MapView mapOf(MainActivity activity) {
        return ((GroupMapFragment) Harness.screen(activity)).mapView;
    }

    // Select modes and taps toggle a country's group in mc (kept after leaving), the groups
    // dialog, sort and button cycles, zoom buttons, state kept over pause, details opens the comparison.
    @Test
    public void marksCountriesAppliesAnAllianceZoomsAndKeepsItsStateOverPause() {
        ActivityController<MainActivity> controller = Harness.startMain();
        MainActivity activity = controller.get();
        TMApplication app = activity.app;
        List<CountryData> cs = app.getMapData().getMaps();
        long mapId = DbAccess.findTaggedItem(app, 1).getId();
        MapView v = mapOf(activity);

        tap(v, cs.get(PL));                              // no select mode: nothing is marked
        assertEquals(0, mode(app, mapId, "PL"));
        press(v, MapActions.ACTION_SELECT_1);
        assertEquals(1, v.getModeSelected());
        tap(v, cs.get(PL));
        press(v, MapActions.ACTION_SELECT_2);
        tap(v, cs.get(FR));
        tap(v, cs.get(CN));
        assertEquals(1, mode(app, mapId, "PL"));
        assertEquals(2, mode(app, mapId, "FR"));
        assertEquals(1, cs.get(PL).selectionMode);

        Harness.drawer(activity, R.id.nav_country_list);
        cs.get(PL).selectionMode = 0;
        Harness.post(activity, 10, DbAccess.findItemById(app, mapId));
        v = mapOf(activity);
        assertEquals(1, cs.get(PL).selectionMode);
        assertEquals(2, cs.get(FR).selectionMode);
        tap(v, cs.get(FR));                              // second tap in the same mode unmarks
        assertEquals(0, mode(app, mapId, "FR"));
        assertEquals(0, cs.get(FR).selectionMode);

        press(v, MapActions.ACTION_GROUP_DIALOG);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        int nato = 0;
        while (!"NATO".equals(dialog.getListView().getAdapter().getItem(nato).toString())) nato++;
        shadowOf(dialog).clickOnItem(nato);
        Harness.idle();
        for (int i = 0; i < cs.size(); i++) {
            boolean member = i == PL || i == DE || i == FR || i == US || i == CA;
            assertEquals(cs.get(i).code, member ? 1 : 0, mode(app, mapId, cs.get(i).code));
            assertEquals(cs.get(i).code, member ? 1 : 0, cs.get(i).selectionMode);
        }

        press(v, MapActions.ACTION_CYCLE_SORT);
        assertEquals(2, v.getModeSort());
        press(v, MapActions.ACTION_CYCLE_SORT);
        press(v, MapActions.ACTION_CYCLE_SORT);
        assertEquals(1, v.getModeSort());
        press(v, MapActions.ACTION_CYCLE_SORT);
        assertEquals(1, cs.get(US).selectionMode);

        press(v, MapActions.ZOOM_IN);
        assertEquals(2f, v.getScale(), 0f);
        press(v, MapActions.ZOOM_IN_FULL);
        assertEquals(16f, v.getScale(), 0f);
        press(v, MapActions.ZOOM_OUT);
        assertEquals(8f, v.getScale(), 0f);
        press(v, MapActions.ZOOM_OUT_FULL);
        assertEquals(1f, v.getScale(), 0f);
        press(v, MapActions.ZOOM_IN);
        float y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, 100, y);       // drag the map sideways
        touch(v, MotionEvent.ACTION_MOVE, 160, y);
        touch(v, MotionEvent.ACTION_UP, 160, y);
        float originX = v.originX;

        int[] cycle = {2, 3, 4, 5, 1, 2};
        for (int expected : cycle) {
            press(v, MapActions.CYCLE_BUTTON);
            assertEquals(expected, v.getModeButton());
        }

        controller.pause().resume();
        Harness.idle();
        MapView restored = mapOf(activity);
        assertEquals(2f, restored.getScale(), 0f);
        assertEquals(originX, restored.originX, 0.01f);
        assertEquals(2, restored.getModeButton());
        assertEquals(2, restored.getModeSort());
        assertEquals(2, restored.getModeSelected());

        press(restored, MapActions.CYCLE_BUTTON);
        press(restored, MapActions.CYCLE_BUTTON);
        press(restored, MapActions.ACTION_DETAILS);
        assertTrue(Harness.screen(activity) instanceof CompareListFragment);
    }

    private static MapView standaloneMap(List<Object[]> clicks) {
        TMApplication app = Harness.loadData();
        MapView v = new MapView(app, app.getMapData().getMaps(), "s", 1f, 0f, 0f, -1, false, 1,
                0, 0, 50, MapActions.SELECTED_MODE_2, MapActions.MODE_BUTTON_1, 1);
        v.setOnItemClickListener((data, button, mode) -> clicks.add(new Object[] {data, button, mode}));
        v.setActiveLayer(2);
        v.layout(0, 0, 320, 420);
        return v;
    }

    // MapView hit test: inside an outline reports the country, inside its box but off the outline or
    // at sea reports nothing, a button reports its code, a drag reports nothing; hits follow zoom.
    @Test
    public void tapsReportTheCountryUnderTheFingerOrTheButtonCode() {
        List<Object[]> clicks = new ArrayList<>();
        MapView v = standaloneMap(clicks);
        List<CountryData> cs = ((TMApplication) v.getContext()).getMapData().getMaps();
        CountryData pl = cs.get(PL);

        tap(v, pl);
        assertEquals(1, clicks.size());
        assertEquals(pl, clicks.get(0)[0]);
        assertEquals(0, clicks.get(0)[1]);
        assertEquals(MapActions.SELECTED_MODE_2, clicks.get(0)[2]);

        float[] corner = screenPoint(v, pl, 14.2f, 54.7f);     // in Poland's box, north of its coast
        assertTrue(corner[0] > pl.label.x && corner[1] > pl.label.y);
        tapAt(v, corner[0], corner[1]);
        float[] sea = screenPoint(v, pl, -30f, 0f);
        tapAt(v, sea[0], sea[1]);
        assertEquals(1, clicks.size());

        press(v, MapActions.ACTION_DETAILS);
        assertEquals(2, clicks.size());
        assertNull(clicks.get(1)[0]);
        assertEquals(MapActions.ACTION_DETAILS, clicks.get(1)[1]);

        touch(v, MotionEvent.ACTION_DOWN, pl.anchor.x, pl.anchor.y);
        touch(v, MotionEvent.ACTION_MOVE, pl.anchor.x + 30, pl.anchor.y);
        touch(v, MotionEvent.ACTION_UP, pl.anchor.x + 30, pl.anchor.y);
        assertEquals(2, clicks.size());

        v.restoreView(0f, 0f, 8f, 0f, 0f, DE);
        tap(v, cs.get(DE));
        tap(v, pl);
        assertEquals(cs.get(DE), clicks.get(2)[0]);
        assertEquals(pl, clicks.get(3)[0]);
    }

    // MapView zoom: a step doubles or halves the scale around the centre, full goes to 16 or back to
    // 1 (the whole map, centred again), both ends are limits, restoreView clamps the scale.
    @Test
    public void zoomStepsDoubleOrHalveWithinOneAndSixteen() {
        MapView v = standaloneMap(new ArrayList<>());
        List<CountryData> cs = ((TMApplication) v.getContext()).getMapData().getMaps();
        CountryData pl = cs.get(PL), de = cs.get(DE);
        float centreX = v.originX, centreY = v.originY;
        float gap = pl.anchor.x - de.anchor.x;

        v.restoreView(0f, 0f, 1f, 0f, 0f, PL);               // centred on Poland
        assertEquals(160f, pl.anchor.x, 0.01f);
        assertEquals(210f, pl.anchor.y, 0.01f);
        v.animateZoom(true, false);
        assertEquals(2f, v.getScale(), 0f);
        assertEquals(160f, pl.anchor.x, 0.01f);
        assertEquals(2 * gap, pl.anchor.x - de.anchor.x, 0.01f);
        v.animateZoom(true, true);
        assertEquals(16f, v.getScale(), 0f);
        v.animateZoom(true, false);
        assertEquals(16f, v.getScale(), 0f);
        assertEquals(16 * gap, pl.anchor.x - de.anchor.x, 0.05f);
        v.animateZoom(false, false);
        assertEquals(8f, v.getScale(), 0f);
        assertEquals(160f, pl.anchor.x, 0.01f);

        v.animateZoom(false, true);
        assertEquals(1f, v.getScale(), 0f);
        assertEquals(centreX, v.originX, 0.01f);
        assertEquals(centreY, v.originY, 0.01f);
        v.animateZoom(false, false);
        assertEquals(1f, v.getScale(), 0f);
        assertEquals(gap, pl.anchor.x - de.anchor.x, 0.01f);

        v.restoreView(0f, 0f, 100f, 0f, 0f, -1);
        assertEquals(16f, v.getScale(), 0f);
        v.restoreView(0f, 0f, 0.25f, 0f, 0f, -1);
        assertEquals(1f, v.getScale(), 0f);
    }

    // Map labels (TextPaginator): a label wraps within its width, also where the text before a hyphen
    // is too wide; every redraw draws all its lines; a text of more lines than it keeps is cut off.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void labelsWrapWithinTheirWidthAndEachRedrawDrawsEveryLine() {
        Paint paint = new Paint();
        paint.setTextSize(20f);
        List<String> drawn = new ArrayList<>();
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint p) { drawn.add(text); }
        };
        TextPaginator labels = new TextPaginator(paint);
        Rect bounds = new Rect();
        paint.getTextBounds("aaaa", 0, 4, bounds);
        int width = bounds.width();
        assertTrue(labels.layoutText("aaaaaaaa-b", width, 1000) > 0);
        labels.drawLines(canvas, 0, 0);
        assertEquals("aaaaaaaa-b", String.join("", drawn));
        for (String line : drawn) {
            paint.getTextBounds(line, 0, line.length(), bounds);
            assertTrue(line, bounds.width() <= width);
        }
        List<String> first = new ArrayList<>(drawn);
        drawn.clear();
        labels.drawLines(canvas, 0, 0);
        assertEquals(first, drawn);

        drawn.clear();
        labels.layoutText("aaaa ".repeat(300), width, 1000000);
        labels.drawLines(canvas, 0, 0);
        assertEquals(256, drawn.size());
    }
}
