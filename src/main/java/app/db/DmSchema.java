/*
 * DmSchema creates the dm table read and written by AllianceDao, together with two unique indexes,
 * through execSQL calls made in a fixed order. Any exception is caught and ignored, so a failing
 * step also skips every step after it.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public class DmSchema  {
    public static void createTable( SQLiteDatabase db ) {
      try {
        String tableDefinition = "";
        // CREATE TABLE dm
        tableDefinition = "CREATE TABLE IF NOT EXISTS dm (";
        tableDefinition = tableDefinition + "_id INTEGER PRIMARY KEY, ";
        tableDefinition = tableDefinition + "dm_name TEXT NOT NULL,";
        tableDefinition = tableDefinition + "dm_type INTEGER NOT NULL,";
        // The DATETIME declaration gives the column numeric affinity, and AllianceDao binds dm_dti
        // as a long.
        tableDefinition = tableDefinition + "dm_dti DATETIME NOT NULL,";
        tableDefinition = tableDefinition + "dm_identyf INTEGER NOT NULL";
        tableDefinition = tableDefinition + ");";

        db.execSQL(tableDefinition);

        // CREATE INDEX  dm.dm_name
        tableDefinition = "CREATE UNIQUE INDEX idx_dm__dm_name ";
        tableDefinition = tableDefinition + "ON dm (dm_name ASC)";

        db.execSQL(tableDefinition);

        // CREATE INDEX  dm.dm_identyf
        tableDefinition = "CREATE UNIQUE INDEX idx_dm__dm_identyf ";
        tableDefinition = tableDefinition + "ON dm (dm_identyf ASC)";

        db.execSQL(tableDefinition);
      } catch (Exception e) {

      }
    }

    /**
     * Does nothing, so existing dm tables stay unchanged across versions.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
