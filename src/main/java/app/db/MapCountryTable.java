/*
 * Creates the mc table linking maps (ma) to countries (co) with a mode value. It declares foreign
 * keys to both parent tables and an index on each link column; exceptions are caught and dropped.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public class MapCountryTable {
	
	public static void createTable(SQLiteDatabase db){
	    try{
			//Create table		
			StringBuilder b = new StringBuilder()	
			.append("CREATE TABLE IF NOT EXISTS mc (")
			.append("_id INTEGER PRIMARY KEY, ")
			.append("ma_id INTEGER NOT NULL, ")
			.append("co_id INTEGER NOT NULL, ")
			.append("mc_mode INTEGER NOT NULL, ")
			.append("FOREIGN KEY(ma_id) REFERENCES ma(_id), ")
			.append("FOREIGN KEY(co_id) REFERENCES co(_id) ")
			.append(");");
			// The foreign keys are enforced because the helper enables them in onConfigure.
			db.execSQL(b.toString());	
			
			//Index
			b = new StringBuilder()
			.append("CREATE INDEX idx_mc__ma_id ON mc (ma_id ASC)");
			db.execSQL(b.toString());
			b = new StringBuilder()
			.append("CREATE INDEX idx_mc__co_id ON mc (co_id ASC)");
			db.execSQL(b.toString());
			// The unique pair (ma_id, co_id) allows each country at most once per map, so a
			// duplicate insert fails.
			b = new StringBuilder()
			.append("CREATE UNIQUE INDEX idx_mc__unique ON mc (ma_id, co_id ASC)");
			db.execSQL(b.toString());
		}
		catch (Exception ex) {
		}  
	}
	
	/**
	 * Empty, so the helper's upgrade call changes nothing for this table.
	 */
	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
	}
	
}
