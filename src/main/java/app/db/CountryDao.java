/*
 * Reads and writes the co table. Inserts go through one statement compiled at construction and
 * rebound on each call, and updates go through ContentValues addressed by _id. Reads go through a
 * private query that builds SQL from a short string array of order and filter codes and maps each
 * cursor row to a Country. findByCode is the only public read and wraps query with a code filter.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class CountryDao{
    private SQLiteDatabase database;
    private SQLiteStatement insertStatement;
    /**
     * The column list matches the six placeholders in insert order; _id is left out so SQLite
     * assigns it.
     */
    private static final String insertSQL;
	static {
		StringBuilder b = new StringBuilder()
		.append("insert into ")
		.append("co")
		.append("(")
        .append("co_code").append(",")
        .append("co_name").append(",")
        .append("co_res_name").append(",")
        .append("co_area").append(",")
        .append("co_population").append(",")
        .append("co_gdp")
        .append(")")
		.append(" values (?, ?, ?, ?, ?, ?)");
		insertSQL = b.toString();
    }	
	
	/**
	 * Compiles the insert once, so the database must already be open and hold the co table, or
	 * compileStatement fails.
	 */
	public CountryDao(SQLiteDatabase database) {
		this.database = database;
	    insertStatement = database.compileStatement(insertSQL);
	}
	
	/**
	 * parameters[0] picks the order ("00" by id, "03"/"04" by code ascending/descending, anything
	 * else leaves it unset), parameters[1] picks the filter ("01" by _id, "02" by co_code,
	 * anything else none), and parameters[2] is read only when a filter applies. Example:
	 * {"03","00"} returns every country sorted by code.
	 */
	private List<Country> query(String[] parameters){
		List<Country> result = new ArrayList<Country>();
		String[] selectionArgs = null;
		String where =  "";

		StringBuilder b = new StringBuilder()
		.append("select ")
        .append("ca._id").append(", ")
        .append("ca.co_code").append(", ")
        .append("ca.co_name").append(", ")
        .append("ca.co_res_name").append(", ")
        .append("ca.co_area").append(", ")
        .append("ca.co_population").append(", ")
        .append("ca.co_gdp")
        .append(" from co as ca where ca._id is not null");
		
		// The filter codes exclude each other, so at most one placeholder and one selection
		// argument are ever added.
		if (parameters[1].equals("01")){
			selectionArgs = new String[]{parameters[2]};
        	b.append(" and ca.").append("_id").append(" = ?");
		} 
		// filter by co_code
		if (parameters[1].equals("02")){
			selectionArgs = new String[]{parameters[2]};
        	b.append(" and ca.co_code = ?");
		}
		// order by id ASC
		if (parameters[0].equals("00")){
	        	b.append(" order by ca._id ASC");
		} 			
		// order by co_code ASC
		if (parameters[0].equals("03")){
	        	b.append(" order by ca.co_code ASC");
		} 
		// order by co_code DESC
		if (parameters[0].equals("04")){
	        	b.append(" order by ca.co_code DESC");
		} 			
		where = b.toString();
		
	    Cursor cursor = this.database.rawQuery(where,selectionArgs);
	    // An empty result leaves moveToFirst false and returns the empty list; the column indexes
	    // below follow the select list order.
	    if (cursor.moveToFirst()) {
	    	do {
	    	    Country record = new Country();

	    	    record.setId(cursor.getLong(0));
	    	    record.setCode(cursor.getString(1));
	    	    record.setName(cursor.getString(2));
	    	    record.setResName(cursor.getString(3));
	    	    record.setArea(cursor.getInt(4));
	    	    record.setPopulation(cursor.getInt(5));
	    	    record.setGdp(cursor.getInt(6));
	    	    
	    	    result.add(record);
	    	} while (cursor.moveToNext());
	    }
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return result;
	}
	
	public Country findByCode(String record_code){
		Country res = null;
		
		// The unique index on co_code lets at most one row match; null comes back when none does.
		List<Country> record = query(new String[]{"00","02",record_code});
		if(record.size() == 1)
			res = record.get(0);
		
		return res;
	}

	/**
	 * Returns the new row id from executeInsert; bindString throws for a null code, name or
	 * resName.
	 */
	public long insert(Country record) {
		insertStatement.clearBindings();
		insertStatement.bindString(1, record.getCode());
		insertStatement.bindString(2, record.getName());
		insertStatement.bindString(3, record.getResName());
		insertStatement.bindLong(4, record.getArea());
		insertStatement.bindLong(5, record.getPopulation());
		insertStatement.bindLong(6, record.getGdp());
		return insertStatement.executeInsert();
	}
	
	public void update(Country record){
		// Update the Country
		ContentValues updateValues = new ContentValues();
		updateValues.put("co_code", record.getCode());
		updateValues.put("co_name", record.getName());
		updateValues.put("co_res_name", record.getResName());
		updateValues.put("co_area", record.getArea());
		updateValues.put("co_population", record.getPopulation());
		updateValues.put("co_gdp", record.getGdp());
		// Only the row whose _id equals the record's id changes; an id of 0 matches no row.
		database.update("co", updateValues, "_id = ?",new String[]{String.valueOf(record.getId())});
	}
}
