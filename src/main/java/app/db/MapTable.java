/*
 * Creates the ma table of maps with unique indexes on ma_name and ma_identyf, so MapDao lookups by
 * either return at most one row.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

public class MapTable {
	
	public static void createTable(SQLiteDatabase db){
	    // Exceptions are caught and dropped; a failing statement, such as an index that already
	    // exists, stops the remaining ones silently.
	    try{
			//Create table		
			StringBuilder b = new StringBuilder()	
			.append("CREATE TABLE IF NOT EXISTS ma (")
			.append("_id INTEGER PRIMARY KEY, ")
			.append("ma_name TEXT NOT NULL,")
			.append("ma_type INTEGER NOT NULL,")
			.append("ma_dti DATETIME NOT NULL,")
			.append("ma_identyf INTEGER NOT NULL")
			.append(");");
			// DATETIME gives ma_dti numeric affinity in SQLite, so the millisecond longs MapDao
			// writes are stored as integers.
			db.execSQL(b.toString());	
			
			//Index
			b = new StringBuilder()
			.append("CREATE UNIQUE INDEX idx_ma__ma_name ON ma (ma_name ASC)");
			db.execSQL(b.toString());
			b = new StringBuilder()
			.append("CREATE UNIQUE INDEX idx_ma__ma_identyf ON ma (ma_identyf ASC)");
			db.execSQL(b.toString());
		}
		catch (Exception ex) {
		}  
	}
	/**
	 * Empty, so the helper's upgrade call leaves ma unchanged.
	 */
	public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion){
	}
	
}
