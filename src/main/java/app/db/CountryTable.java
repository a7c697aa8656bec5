/*
 * Creates the co table with a unique index on co_code, and adds the co_gdp column when upgrading
 * from an early schema.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public class CountryTable {
	
	public static void createTable(SQLiteDatabase db){
	    // Any exception, including one from the index already existing, is caught and dropped, so
	    // a repeated call leaves the schema as it was.
	    try{
			//Create table		
			StringBuilder b = new StringBuilder()	
			.append("CREATE TABLE IF NOT EXISTS co (")
			.append("_id INTEGER PRIMARY KEY, ")
			.append("co_code TEXT NOT NULL,")
			.append("co_name TEXT NOT NULL,")
			.append("co_res_name TEXT NOT NULL,")
			.append("co_area INTEGER NOT NULL,")
			.append("co_population INTEGER NOT NULL,")
			.append("co_gdp INTEGER NOT NULL")
			.append(");");
			db.execSQL(b.toString());	
			
			//Index
			b = new StringBuilder()
			.append("CREATE UNIQUE INDEX idx_co__co_code ON co (co_code ASC)");
			db.execSQL(b.toString());
		}
		catch (Exception ex) {
		}  
	}
	
	public static void addGdpColumn(SQLiteDatabase db, int oldVersion, int newVersion){
    	String alter;
    	// Databases at version 2 or lower get co_gdp with default 0, which the helper's mode 4
    	// pass later fills from resources.
    	if(oldVersion <= 2){
			//Add column co_gdp
	    	alter = new StringBuilder().append("ALTER TABLE ").append("co").append(" ").append("ADD COLUMN ").append("co_gdp").append(" INTEGER NOT NULL DEFAULT 0").toString();
		    db.execSQL(alter);	
    	}
	}
}
