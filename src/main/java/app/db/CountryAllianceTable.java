/*
 * CountryAllianceTable creates the dc link table and its indexes through a series of execSQL calls
 * made in a fixed order. createTable runs after dm and co can be referenced. Any exception from
 * any step is caught and ignored, so the steps after the failing one do not run.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public class CountryAllianceTable {
    public static void createTable( SQLiteDatabase db ) {
      // The table is created with IF NOT EXISTS, but the indexes are not. On a second call the
      // first CREATE INDEX throws, and the catch skips the index statements that follow it.
      try {
        // CREATE TABLE dc : Country x Alliance
        String  tableDefinition = "CREATE TABLE IF NOT EXISTS dc (";
                   tableDefinition = tableDefinition + "_id INTEGER PRIMARY KEY, ";
                   tableDefinition = tableDefinition + "dm_id INTEGER NOT NULL, ";
                   tableDefinition = tableDefinition + "co_id INTEGER NOT NULL, ";
                   tableDefinition = tableDefinition + "FOREIGN KEY(dm_id) REFERENCES dm(_id), ";
                   tableDefinition = tableDefinition + "FOREIGN KEY(co_id) REFERENCES co(_id) ";
                   tableDefinition = tableDefinition + ");";

        db.execSQL(tableDefinition);

        // CREATE INDEX  dc.dm_id
        tableDefinition  = "CREATE INDEX idx_dc__dm_id ";
        tableDefinition  = tableDefinition + "ON dc (dm_id ASC)";

        db.execSQL(tableDefinition);

        // CREATE INDEX  dc.co_id
        tableDefinition  = "CREATE INDEX idx_dc__co_id ";
        tableDefinition  = tableDefinition + "ON dc (co_id ASC)";

        db.execSQL(tableDefinition);

        // CREATE INDEX  dc.unique
        tableDefinition  = "CREATE UNIQUE INDEX idx_dc__unique ";
        tableDefinition  = tableDefinition + "ON dc (dm_id, co_id ASC)";

        db.execSQL(tableDefinition);
      } catch (Exception e) {

      }
    }

    /**
     * Does nothing, so a version change leaves dc as it is.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
