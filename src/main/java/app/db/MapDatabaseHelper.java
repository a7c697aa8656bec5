/*
 * Opens the worldmapdb SQLite database at schema version 3 and seeds it. onConfigure turns on
 * foreign keys, onCreate builds the five tables and onUpgrade patches older schemas; both then
 * start CreateDatabaseTask instances. These fill the tables in the background from resource arrays
 * while a progress dialog shows. Modes 1 to 3 load or refresh countries and add a first map, and
 * mode 4 adds alliances, gdp values and country–alliance links, so mode 4 relies on countries
 * already being in co.
 */
package app.db;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Handler;

import app.util.AppUtils;
import app.util.DateUtils;

import eu.valriza.education.worldmap.R;

import java.util.List;

public class MapDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "worldmapdb";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers, and the
     * upgrade branches compare against it.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * Static, so it only keeps the most recently started task.
     */
    private static CreateDatabaseTask task;
    private Context context;
    private Handler handler;
    /**
     * Background pass that seeds the tables for one mode. Progress values are a percentage string
     * and a text, shown by onProgressUpdate on the UI thread.
     */
    public class CreateDatabaseTask extends AsyncTask<Void, String, Void> {
    	private ProgressDialog progressDialog;
    	private Context context;
        /**
         * The same connection handed to onCreate or onUpgrade; every DAO made in doInBackground
         * uses it.
         */
        private SQLiteDatabase database;
        private ProgressReporter reporter;
        private int mode;
        
    	public CreateDatabaseTask(Context context, SQLiteDatabase database, int mode) {
    		this.progressDialog = null;
            this.context = context;
            this.reporter = new ProgressReporter(this);
            this.database = database;
            this.mode = mode;
    	}
    	/**
    	 * Forwards each report to the owning task's publishProgress.
    	 */
    	public class ProgressReporter {
            private CreateDatabaseTask task;

            public ProgressReporter(CreateDatabaseTask task) {
                    this.task = task;
            }

            public void publish(String... data) {
                    task.publishProgress(data);
            }
    	}
    	@Override
    	protected Void doInBackground(Void... params) {
            try{
                // Starts the dialog at 0 percent.
                this.reporter.publish(AppUtils.intToString(0),"");			

                Resources resources = this.context.getResources();
                // Modes 1, 2 and 3 share one block. Mode 4 is handled after the switch, and any
                // other mode only reports 100.
                switch (this.mode) {
                	case 1:
                	case 2:
                	case 3:
		                CountryDao countryDao = new CountryDao(this.database);
		                
		                Country country = null;
		                TypedArray arrCo = resources.obtainTypedArray(R.array.array_all_countries);
		                int count = arrCo.length();
		                String co_code; 
		                String co_res_name; 
		                String co_name; 
		                int co_area;
		                int co_population;
		                int co_gdp;
		                // One transaction spans the whole country loop: either every row commits,
		                // or on an exception the finally block ends it without success and none
		                // do.
		                this.database.beginTransaction();
		                for (int i = 0; i < arrCo.length(); i++) {
		                    int arr_id = arrCo.getResourceId(i, 0);
		            	    // Each entry of array_all_countries names a per-country array. Index 0
		            	    // holds the code, 7 the resource name, 8 the name, and 11 to 13 the
		            	    // area, population and gdp, each parsed with AppUtils.parseIntText.
		            	    TypedArray countryRow = resources.obtainTypedArray(arr_id);
		            	    String sub_array_name = countryRow.getString(0);
		            	    String res_name = countryRow.getString(7);
		            	    String name = countryRow.getString(8);
		            	    co_area = AppUtils.parseIntText(countryRow.getString(11));
		            	    co_population = AppUtils.parseIntText(countryRow.getString(12));
		            	    co_gdp = AppUtils.parseIntText(countryRow.getString(13));
		            	    
		            	    // Rows whose index 3 holds "8" are skipped with no insert, update or
		            	    // progress report.
		            	    if(!countryRow.getString(3).equals("8")){
			            	    co_code = sub_array_name;
			            	    // Keeps res_name only when AppUtils.getStringByName resolves it to
			            	    // a non-empty string; otherwise "" is stored. Example: a name
			            	    // whose lookup returns "" ends up as "".
			            	    co_res_name = (!res_name.equals(""))?AppUtils.getStringByName(this.context, res_name):"";
			            	    co_res_name = (co_res_name.equals(""))?"":res_name;
			            	    co_name = name;
			    				// Mode 1 inserts missing countries, mode 2 only renames existing
			    				// ones, and mode 3 does both; area, population and gdp of existing
			    				// rows stay unchanged.
			    				country = countryDao.findByCode(co_code);
			    				if ((this.mode == 1 || this.mode == 3) && country == null){
				            		countryDao.insert(new Country(0, co_code, co_name, co_res_name, co_area, co_population, co_gdp));
			    				}
			    				if ((this.mode == 2 || this.mode == 3) && country != null){
			        				country.setName(co_name);
			        				country.setResName(co_res_name);
						    		countryDao.update(country);
			    				}
			    		        // The percentage uses integer division on the index before the row
			    		        // counts as done: with 200 rows, i = 50 reports 25.
			    		        this.reporter.publish(AppUtils.intToString(100*i/count),"");			
		            	    }
		            	    countryRow.recycle();
		                }
		                this.database.setTransactionSuccessful();
		                this.database.endTransaction();
		                
		                MapDao mapDao = new MapDao(this.database);
		                long ma_id;
		                this.database.beginTransaction();
				    	// Adds one map with the s_map name, type 1, the current time, identyf 1
				    	// and rank 0, in its own transaction.
				    	ma_id = mapDao.insert(new MapEntity(0,resources.getString(R.string.s_map),1,DateUtils.currentTimeMillis(),1,0));
		                this.database.setTransactionSuccessful();
		                this.database.endTransaction();

		                MapCountryDao mapCountryDao = new MapCountryDao(this.database);
		                this.database.beginTransaction();
				    	// Passes the new map id with code "01" to MapCountryDao.updateMode, again
				    	// inside its own transaction.
				    	mapCountryDao.updateMode(new String[]{"01",AppUtils.longToString(ma_id)});
		                this.database.setTransactionSuccessful();
		                this.database.endTransaction();

		                arrCo.recycle();
		                break;
                }
        		
                // Mode 4 first ensures the alliances with identyf 1, 2 and 4 exist. After each
                // insert it re-reads the alliance so its database id is known for the links built
                // below.
                if(this.mode == 4){
		            AllianceDao allianceDao = new AllianceDao(this.database);
		            Alliance alliance = null;
		            
		            alliance = allianceDao.findByIdentyf(1);
		            if(alliance == null){
		            	alliance = new Alliance(0,resources.getString(R.string.s_dm_nato),1,DateUtils.currentTimeMillis(),1,0);
		            	allianceDao.insert(alliance);
		            	alliance = allianceDao.findByIdentyf(1);
		            }
		            Alliance alliance2 = allianceDao.findByIdentyf(2);
		            if(alliance2 == null){
		            	alliance2 = new Alliance(0,resources.getString(R.string.s_dm_eu),1,DateUtils.currentTimeMillis(),2,0);
		            	allianceDao.insert(alliance2);
		            	alliance2 = allianceDao.findByIdentyf(2);
		            }
		            Alliance alliance3 = allianceDao.findByIdentyf(4);
		            if(alliance3 == null){
		            	alliance3 = new Alliance(0,resources.getString(R.string.s_dm_pst),1,DateUtils.currentTimeMillis(),4,0);
		            	allianceDao.insert(alliance3);
		            	alliance3 = allianceDao.findByIdentyf(4);
		            }

		            CountryDao countryDao = new CountryDao(this.database);
		                
	                Country country = null;
	                TypedArray arrCo = resources.obtainTypedArray(R.array.array_all_countries);
	                CountryAllianceDao countryAllianceDao = new CountryAllianceDao(this.database);
	                List<CountryAlliance> co_al;
	                int count = arrCo.length();
	                int bit_field;
	                String co_code; 
	                int co_gdp;
	                this.database.beginTransaction();
	                // Like the first pass, but countries absent from co are skipped, and index 14
	                // of each row is a bit field of alliance memberships.
	                for (int i = 0; i < arrCo.length(); i++) {
	                    int arr_id = arrCo.getResourceId(i, 0);
	            	    TypedArray countryRow = resources.obtainTypedArray(arr_id);
	            	    String sub_array_name = countryRow.getString(0);
	            	    co_gdp = AppUtils.parseIntText(countryRow.getString(13));
	            	    bit_field = AppUtils.parseIntText(countryRow.getString(14));
	        			
	            	    co_code = sub_array_name;
	    				country = countryDao.findByCode(co_code);
	    				if (country == null){ countryRow.recycle(); continue; }
	    				// Only a gdp still at 0, as left by the upgrade's column default, is
	    				// overwritten from resources.
	    				if (country.getGdp() == 0){
	        				country.setGdp(co_gdp);
	    		    		countryDao.update(country);
	    				}	    				
	    				// Bit 0x1 links to the identyf 1 alliance, 0x2 to identyf 2 and 0x4 to
	    				// identyf 4. Code "04" looks up an existing link for that alliance and
	    				// country id, and a link is added only when none is found. Example:
	    				// bit_field 5 links the first and third alliance.
	    				if((bit_field & 0x00000001) == 0x00000001){
			    			co_al = countryAllianceDao.findRecords(new String[]{"00","04",AppUtils.longToString(alliance.getId()),AppUtils.longToString(country.getId())});
			    			if(co_al != null && co_al.size() == 0){
			        			CountryAlliance country_alliance = new CountryAlliance(0,alliance.getId(),country.getId(),"","");
			        			countryAllianceDao.insert(country_alliance);
			    			}
	    				}
	    				if((bit_field & 0x00000002) == 0x00000002){
			    			co_al = countryAllianceDao.findRecords(new String[]{"00","04",AppUtils.longToString(alliance2.getId()),AppUtils.longToString(country.getId())});
			    			if(co_al != null && co_al.size() == 0){
			        			CountryAlliance country_alliance = new CountryAlliance(0,alliance2.getId(),country.getId(),"","");
			        			countryAllianceDao.insert(country_alliance);
			    			}
	    				}
	    				if((bit_field & 0x00000004) == 0x00000004){
			    			co_al = countryAllianceDao.findRecords(new String[]{"00","04",AppUtils.longToString(alliance3.getId()),AppUtils.longToString(country.getId())});
			    			if(co_al != null && co_al.size() == 0){
			        			CountryAlliance country_alliance = new CountryAlliance(0,alliance3.getId(),country.getId(),"","");
			        			countryAllianceDao.insert(country_alliance);
			    			}
	    				}
	            	    countryRow.recycle();
	    		        // Progress is only reported for countries found in co, because skipped
	    		        // rows continue before this line.
	    		        this.reporter.publish(AppUtils.intToString(100*i/count),"");			
	                }
	                this.database.setTransactionSuccessful();
	                this.database.endTransaction();
		    		
	                arrCo.recycle();
        		}

                // Reports 100 after the selected pass succeeds; an exception jumps past it.
                this.reporter.publish(AppUtils.intToString(100*1/1),"");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            finally {
                // After an exception inside a transaction, ending it without
                // setTransactionSuccessful rolls that transaction back.
                if (this.database.inTransaction()) this.database.endTransaction();
            }
    		return null;
    	}
    	/**
    	 * Runs on the UI thread before the background pass and shows a dialog that cannot be
    	 * cancelled; any failure to show it is dropped.
    	 */
    	@Override
    	protected void onPreExecute() {
            try{
	           this.progressDialog = new ProgressDialog(this.context);
	           this.progressDialog.setMessage("Please wait");
	           this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	           this.progressDialog.setCancelable(false);
	           this.progressDialog.show();
            }
            catch (Exception ex) {
        	}
    	}
    	@Override
    	protected void onProgressUpdate(String... value) {
    		super.onProgressUpdate(value);
            try{
            	// Clamps the parsed percentage to the range 0 to 100 before it is shown.
            	Integer result = AppUtils.parseIntText(value[0]);
                String text = value[1];
                
                if (result<0) result=0;
                if (result>100) result=100;
                
            	// Got the progress, parse it out and set the dialog
	            Resources resources = this.context.getResources();
    			// The message is the d_create_db string followed by the percentage; for example,
    			// 40 appends " 40%...".
    			this.progressDialog.setMessage(resources.getString(R.string.d_create_db)+" "+AppUtils.intToString(result)+"%...");
    			this.progressDialog.setProgress(result);
            }
            catch (Exception ex) {
        	}
    	}
        @Override
        protected void onPostExecute(Void result) {
            try{
                // Dismisses the dialog once the background pass has returned.
                if(this.progressDialog.isShowing())
                	progressDialog.dismiss();
    			if (isCancelled()) return;
            }
            catch (Exception ex) {
        	}
        }
    }

    /**
     * Package-private, so it is created within app.db, as DatabaseAccess does.
     */
    MapDatabaseHelper(Context context, Handler handler) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        this.handler = handler;
    }
	/**
	 * The annotation silences lint's API-level check for setForeignKeyConstraintsEnabled.
	 */
	@SuppressLint("NewApi")
	public static void setForeignKeysEnabled(SQLiteDatabase db, boolean enabled) {
	    db.setForeignKeyConstraintsEnabled(enabled);
	}
	/**
	 * Exceptions while starting the task are dropped, and the database then opens without that
	 * seeding pass.
	 */
	private void runCreateTask(Context context, SQLiteDatabase db, int mode){
		// Execute the task
		try{
			task = new CreateDatabaseTask(context, db, mode);
	        task.execute();
		}
		catch (Exception ex) {
    	}
	}
    @Override 
    public void onConfigure(SQLiteDatabase db) { 
        // onConfigure runs before onCreate and onUpgrade, so foreign keys are on while tables are
        // built and seeded; read-only connections are left alone.
        if (!db.isReadOnly()) {
            setForeignKeysEnabled(db, true);
        } 
    }

	@Override
	public void onCreate(SQLiteDatabase db) {	
        try{
			// Parent tables co and ma are created before mc, which references them. Mode 1 then
			// inserts all countries and mode 4 builds the alliances on them; AsyncTask.execute
			// runs tasks one at a time by default, so mode 4 sees the countries.
			CountryTable.createTable(db);
			MapTable.createTable(db);
			MapCountryTable.createTable(db);
			DmSchema.createTable(db);
			CountryAllianceTable.createTable(db);
			runCreateTask(this.context, db, 1);
			runCreateTask(this.context, db, 4);
		}
		catch (Exception ex) {
		}  
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	try{
			// Version 1 databases lack the alliance tables, so those tables are created and mode 4
			// is started.
			if(oldVersion <= 1){
				DmSchema.createTable(db);
				CountryAllianceTable.createTable(db);
				runCreateTask(this.context, db, 4);
			}
			// Upgrades to version 3 pass the old and new versions to each table's upgrade step,
			// which decides what to change; CountryTable adds co_gdp for versions up to 2.
			if(oldVersion < DATABASE_VERSION && newVersion == DATABASE_VERSION){
				CountryTable.addGdpColumn(db, oldVersion, newVersion);
				MapTable.upgradeTable(db, oldVersion, newVersion);
				MapCountryTable.upgradeTable(db, oldVersion, newVersion);
				DmSchema.onUpgrade(db, oldVersion, newVersion);
				CountryAllianceTable.onUpgrade(db, oldVersion, newVersion);
			}
			// For version 2 or lower, mode 4 runs after co_gdp exists, filling gdp values and
			// alliance links.
			if(oldVersion <= 2){
				runCreateTask(this.context, db, 4);
			}
		}
		catch (Exception ex) {
		}  
	}
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
