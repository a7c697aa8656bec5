/*
 * Opens the writable database through MapDatabaseHelper, turns off case-sensitive LIKE, and builds
 * one DAO per table on that single connection. Each interface method then forwards to one DAO. The
 * save methods choose insert or update from the record id. The static bind helpers map Java values
 * onto SQLite bind calls for DAOs that use compiled statements, as MapDao.insert does.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.os.Handler;

import java.util.List;

public class DatabaseAccess implements DataAccess {
	private Context context;
	private SQLiteDatabase database;
	private CountryDao countryDao;
	private MapDao mapDao;
	private MapCountryDao mapCountryDao;
	private AllianceDao allianceDao;
	private CountryAllianceDao countryAllianceDao;

	public DatabaseAccess(Context context, Handler handler) {	
		// If opening fails, the exception is dropped and the database and DAO fields stay null.
		try {
			this.context = context;
			MapDatabaseHelper databaseHelper = new MapDatabaseHelper(this.context, handler);				
			this.database  = databaseHelper.getWritableDatabase();
			this.database.execSQL("PRAGMA case_sensitive_like=OFF");
			
			this.countryDao = new CountryDao(database);
			this.mapDao = new MapDao(database);
			this.mapCountryDao = new MapCountryDao(database);
			this.allianceDao = new AllianceDao(database);
			this.countryAllianceDao = new CountryAllianceDao(database);
		}
		catch (Exception ex) {
		}	 
	}
	/**
	 * Unchecked binding: a value of -1 is bound as an ordinary number.
	 */
	public static void bindValue(SQLiteProgram program, int index, Object value){
		bindValueChecked(program, index, value, false);
	}
	
	//When checked is set, a value of -1 is bound as null
	public static void bindValueChecked(final SQLiteProgram program, final int index, final Object value, final boolean checked){
		// The order of checks matters. Double and Float are tested before the general Number
		// branch so they keep fractions, while other Numbers bind as long. Booleans bind as 1 or
		// 0, byte arrays as blobs, and anything else as its toString text.
		if(value == null){
			program.bindNull(index);
		}
		else if(value instanceof Double || value instanceof Float){
			program.bindDouble(index, ((Number)value).doubleValue());
		}
		else if(value instanceof Number){
			if(checked){
				if((Long)value != -1)
					program.bindLong(index, ((Number)value).longValue());
				else
					program.bindNull(index);
			}
			else
				program.bindLong(index, ((Number)value).longValue());
		}
		else if(value instanceof Boolean){
			Boolean bool = (Boolean) value;
			if(bool)
				program.bindLong(index, 1);
			else 
				program.bindLong(index, 0);
		}
		else if(value instanceof byte[]){
			program.bindBlob(index, (byte[]) value );
		}
		else{
			program.bindString(index, value.toString());
		}
	}
	
	@Override
	public long saveMapCountry(MapCountry ma_cty){
	// An id of 0 marks a new record, which is inserted and its new row id returned; otherwise the
	// record is updated and 0 is returned.
	long id = ma_cty.getId();
	long res = 0;
		if (id == 0){
			res = mapCountryDao.insert(ma_cty);
		}
		else{
			mapCountryDao.update(ma_cty);
		}
	return res;
	}
	@Override
	public List<MapEntity> listMaps(String[] parameters){
		return mapDao.list(parameters);
	}
	@Override
	public List<MapCountry> listMapCountries(String[] parameters){
		return mapCountryDao.findRecords(parameters);
	}
	@Override
	public MapEntity getMap(long id) {
		return mapDao.findById(id);
	}
	@Override
	public void deleteMap(MapEntity record) {
		mapDao.delete(record);
	}

	@Override
	public void deleteMapCountries(String[] parameters) {
		mapCountryDao.deleteByMa(parameters);
	}
	@Override
	public MapEntity findMapByName(String name) {
		return mapDao.findByName(name);
	}
	@Override
	public List<Alliance> listAlliances(String[] parameters) {
		return allianceDao.findRecords(parameters);
	}
	@Override
	public long saveMap(MapEntity record) {
		long id = record.getId();
		long res = 0;
			// Same rule as saveMapCountry: insert returns the new id, and update returns 0.
			if (id == 0){
				res = mapDao.insert(record);
			}
			else{
				mapDao.update(record);
			}
		return res;
	}
	@Override
	public void updateMapCountries(String[] parameters) {
		mapCountryDao.updateMode(parameters);
	}
	@Override
	public Country findCountryByCode(String code) {
		return countryDao.findByCode(code);
	}
}
