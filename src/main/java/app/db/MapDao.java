/*
 * Reads and writes the ma table of maps. query builds a select from an order code in
 * parameters[0], a filter code in parameters[1] and a value in parameters[2], then maps each row
 * to a MapEntity; findById, findByName and list all go through it. Inserts reuse one compiled
 * statement bound via DatabaseAccess.bindValue, while updates and deletes address the row by _id.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MapDao{
    private SQLiteDatabase database;
    private SQLiteStatement insertStatement;
    /**
     * _id is omitted so SQLite assigns it; the four placeholders follow this column order.
     */
    private static final String insertSQL;
	static {
		StringBuilder b = new StringBuilder()
		.append("insert into ")
		.append("ma")
		.append("(")
        .append("ma_name").append(",")
        .append("ma_type").append(",")
        .append("ma_dti").append(",")
        .append("ma_identyf")
        .append(")")
		.append(" values (?,?,?,?)");
		insertSQL = b.toString();
    }	
	
	public MapDao(SQLiteDatabase database) {
		this.database = database;
	    insertStatement = database.compileStatement(insertSQL);
	}
	
	/**
	 * Filter codes are "01" for _id, "02" for ma_name and "03" for ma_identyf. Order codes are
	 * "00" for _id, "03"/"04" for type ascending/descending, and "05"/"06" for identyf
	 * ascending/descending. Unknown codes add nothing. Example: {"05","99"} lists every map sorted
	 * by identyf.
	 */
	private List<MapEntity> query(String[] parameters){
		List<MapEntity> result = new ArrayList<MapEntity>();
		String[] selectionArgs = null;
		String where =  "";

		StringBuilder b = new StringBuilder()
		.append("select ")
        .append("ma._id").append(", ")
        .append("ma.ma_name").append(", ")
        .append("ma.ma_type").append(", ")
        .append("ma.ma_dti").append(", ")
        .append("ma.ma_identyf")
        .append(" from ma as ma where ma._id is not null");
		
		if (parameters[1].equals("01")){
			selectionArgs = new String[]{parameters[2]};
        	b.append(" and ma.").append("_id").append(" = ?");
		} 
		if (parameters[1].equals("02")){
			selectionArgs = new String[]{parameters[2]};
        	b.append(" and ma.ma_name = ?");
		}
		if (parameters[1].equals("03")){
			selectionArgs = new String[]{parameters[2]};
        	b.append(" and ma.ma_identyf = ?");
		}
		// order by id ASC
		if (parameters[0].equals("00")){
	        	b.append(" order by ma._id ASC");
		}
		// order by type ASC
		if (parameters[0].equals("03")){
        	b.append(" order by ma.ma_type ASC");
		}
		// order by type DESC
		if (parameters[0].equals("04")){
        	b.append(" order by ma.ma_type DESC");
		}
		if (parameters[0].equals("05")){
        	b.append(" order by ma.ma_identyf ASC");
		}			
		if (parameters[0].equals("06")){
        	b.append(" order by ma.ma_identyf DESC");
		}			
		where = b.toString();
		
	    // selectionArgs stays null when no filter is chosen, which matches SQL without a
	    // placeholder.
	    Cursor cursor = this.database.rawQuery(where,selectionArgs);
	    if (cursor.moveToFirst()) {
	    	do {
	    	    MapEntity record = new MapEntity();

	    	    record.setId(cursor.getLong(0));
	    	    record.setName(cursor.getString(1));
	    	    record.setType(cursor.getInt(2));
	    	    // ma_dti is read back as a long, the same type insert writes.
	    	    record.setDti(cursor.getLong(3));
	    	    record.setIdentyf(cursor.getLong(4));
	    	    
	    	    result.add(record);
	    	} while (cursor.moveToNext());
	    }
		if (!cursor.isClosed()) {
			cursor.close();
		}
		return result;
	}

	public MapEntity findByName(String record_name){
		MapEntity res = null;
		
		// ma_name carries a unique index, so the size check only turns zero rows into null.
		List<MapEntity> record = query(new String[]{"00","02",record_name});
		if(record.size() == 1)
			res = record.get(0);
		
		return res;
	}

	public MapEntity findById(long record_id){
		MapEntity res = null;
		
		// The id is passed as text from AppUtils.longToString; SQLite applies the _id column's
		// integer affinity to the argument before comparing.
		List<MapEntity> record = query(new String[]{"00","01",AppUtils.longToString(record_id)});
		if(record.size() == 1)
			res = record.get(0);
		
		return res;
	}

	public List<MapEntity> list(String[] parameters){
		return query(parameters);
	}
	
	/**
	 * Returns the row id from executeInsert; the unique indexes make a repeated name or identyf
	 * fail.
	 */
	public long insert(MapEntity record) {
		insertStatement.clearBindings();
		
        DatabaseAccess.bindValue(insertStatement, 1, record.getName());
        DatabaseAccess.bindValue(insertStatement, 2, record.getType());
        DatabaseAccess.bindValue(insertStatement, 3, record.getDti());
        DatabaseAccess.bindValue(insertStatement, 4, record.getIdentyf());
					
		return insertStatement.executeInsert();
	}
	
	public void update(MapEntity record){
		// Update the Map
		ContentValues updateValues = new ContentValues();
		updateValues.put("ma_name", record.getName());
		updateValues.put("ma_type", record.getType());
		updateValues.put("ma_dti", record.getDti());
		updateValues.put("ma_identyf", record.getIdentyf());
		// rank is not written because ma has no column for it.
		database.update("ma", updateValues, "_id = ?",new String[]{String.valueOf(record.getId())});
	}

	public void delete(MapEntity record) {
		// Ids of 0 or less are skipped as never saved. With foreign keys on, SQLite refuses this
		// delete while mc rows still reference the map, so those rows must go first.
		if (record.getId() > 0) {
			database.delete("ma", "_id = ?", new String[]{String.valueOf(record.getId())});
		}
	}
}
