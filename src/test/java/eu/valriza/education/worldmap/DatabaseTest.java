/*
 * Robolectric tests of the app's SQLite file worldmapdb. One starts the app on an empty device and
 * reads the filled tables. Two write a version-1 or version-2 database first and check that
 * starting the app upgrades it to version 3 while keeping the old map and its mark. Each test
 * opens the same file directly and compares query results as joined strings.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The database's first fill and the upgrades from versions 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    private static SQLiteDatabase open() {
        Context context = RuntimeEnvironment.getApplication();
        // Opens the file name the app uses, so the test reads what the app wrote and the app finds
        // what createOldDatabase wrote.
        return SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("worldmapdb"), null);
    }

    /** The rows of a query, each as its columns joined by "|", rows joined by ",". */
    private static String rows(SQLiteDatabase db, String sql) {
        StringBuilder out = new StringBuilder();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                if (out.length() > 0) out.append(',');
                for (int i = 0; i < c.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(c.getString(i));
            }
        }
        return out.toString();
    }

    private static final String MEMBERS = "select dm.dm_identyf, co.co_code from dc join dm on dm._id = dc.dm_id"
            + " join co on co._id = dc.co_id order by dm.dm_identyf, co.co_code";

    /** Alliance members from each country's bits (1 NATO, 2 EU, 4 partnership states). */
    private static void assertAlliances(SQLiteDatabase db) {
        // The alliance rows appear some time after start, so the count is polled until it reaches
        // 14.
        assertTrue(Harness.waitFor(() -> rows(db, "select count(*) from dc").equals("14")));
        assertEquals("1|NATO,2|EU,4|Partnership states",
                rows(db, "select dm_identyf, dm_name from dm order by dm_identyf"));
        // A country is listed once per bit it has: Germany under 1 and 2, Austria under 2 and 4.
        // Five rows under 1, five under 2 and four under 4 make the 14 counted above.
        assertEquals("1|CA,1|DE,1|FR,1|PL,1|US,2|AT,2|DE,2|FR,2|IE,2|PL,4|AT,4|CH,4|IE,4|UA", rows(db, MEMBERS));
    }

    @Test
    public void firstRunFillsCountriesTheDefaultMapAndTheAlliances() {
        Harness.startMain();
        SQLiteDatabase db = open();
        assertAlliances(db);
        assertEquals("16", rows(db, "select count(*) from co"));
        assertEquals("Poland|country_pl|312696|36685849|811229",
                rows(db, "select co_name, co_res_name, co_area, co_population, co_gdp from co where co_code = 'PL'"));
        assertEquals("Map|1|1", rows(db, "select ma_name, ma_type, ma_identyf from ma"));
        // The default map has one mc row per country, all in mode 0.
        assertEquals("16|0", rows(db, "select count(*), max(mc_mode) from mc"));
        db.close();
    }

    /** Writes a database of an old version, as that version left it: countries without GDP, a map with a mark. */
    private static void createOldDatabase(int version) {
        // Must run before the app starts, so the app meets an existing file of the given version
        // and upgrades it.
        SQLiteDatabase db = open();
        db.execSQL("create table co (_id INTEGER PRIMARY KEY, co_code TEXT NOT NULL, co_name TEXT NOT NULL,"
                + " co_res_name TEXT NOT NULL, co_area INTEGER NOT NULL, co_population INTEGER NOT NULL)");
        db.execSQL("create table ma (_id INTEGER PRIMARY KEY, ma_name TEXT NOT NULL, ma_type INTEGER NOT NULL,"
                + " ma_dti DATETIME NOT NULL, ma_identyf INTEGER NOT NULL)");
        db.execSQL("create table mc (_id INTEGER PRIMARY KEY, ma_id INTEGER NOT NULL, co_id INTEGER NOT NULL,"
                + " mc_mode INTEGER NOT NULL)");
        // Version 2 already has the alliance tables, empty; version 1 lacks them.
        if (version == 2) {
            db.execSQL("create table dm (_id INTEGER PRIMARY KEY, dm_name TEXT NOT NULL, dm_type INTEGER NOT NULL,"
                    + " dm_dti DATETIME NOT NULL, dm_identyf INTEGER NOT NULL)");
            db.execSQL("create table dc (_id INTEGER PRIMARY KEY, dm_id INTEGER NOT NULL, co_id INTEGER NOT NULL)");
        }
        Resources res = RuntimeEnvironment.getApplication().getResources();
        TypedArray all = res.obtainTypedArray(R.array.array_all_countries);
        for (int i = 0; i < all.length(); i++) {
            TypedArray co = res.obtainTypedArray(all.getResourceId(i, 0));
            // Only the columns these versions had are filled, so co_gdp is missing until the
            // upgrade adds it.
            db.execSQL("insert into co (co_code, co_name, co_res_name, co_area, co_population) values (?,?,?,?,?)",
                    new Object[]{co.getString(0), co.getString(8), co.getString(7), co.getString(11), co.getString(12)});
            co.recycle();
        }
        all.recycle();
        db.execSQL("insert into ma (ma_name, ma_type, ma_dti, ma_identyf) values ('Old', 1, 0, 1)");
        // One mc row per country, with BR alone in group 2, as the mark that must survive.
        db.execSQL("insert into mc (ma_id, co_id, mc_mode) select 1, _id, case co_code when 'BR' then 2 else 0 end from co");
        // The stored version tells the app's opener which upgrade steps to run.
        db.setVersion(version);
        db.close();
    }

    private static void assertUpgraded() {
        Harness.startMain();
        SQLiteDatabase db = open();
        assertAlliances(db);
        assertEquals(3, db.getVersion());
        // Existing country rows gain GDP values during the upgrade.
        assertEquals("PL|811229,US|27360935",
                rows(db, "select co_code, co_gdp from co where co_code in ('PL', 'US') order by co_code"));
        // The old map keeps its name instead of being replaced by the first-run default.
        assertEquals("Old|1", rows(db, "select ma_name, ma_identyf from ma"));
        // There are still 16 mc rows, and the single group-2 mark still points at BR.
        assertEquals("16|BR", rows(db, "select count(*), (select co_code from co where _id ="
                + " (select co_id from mc where mc_mode = 2)) from mc"));
        db.close();
    }

    @Test
    public void versionOneUpgradesToThree() {
        createOldDatabase(1);
        assertUpgraded();
    }

    @Test
    public void versionTwoUpgradesToThree() {
        createOldDatabase(2);
        assertUpgraded();
    }
}
