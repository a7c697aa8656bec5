/*
 * MapCountryDao reads and changes rows of mc, the table linking maps in ma to countries in co.
 * Reads go through queryRecords, which builds a select joined to ma and co from a code array.
 * deleteByMa, updateMode, insert and update change rows; updateMode can fill a map with every
 * country, reset its modes, or mark the countries linked to an alliance in dc. Every method uses
 * the one SQLiteDatabase passed to the constructor.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class MapCountryDao {
 private SQLiteDatabase database = null;

 private SQLiteStatement insertStatement;

 public MapCountryDao(SQLiteDatabase db) {
   this.database = db;

   this.insertStatement = this.database.compileStatement(
                                "insert into mc(ma_id,co_id,mc_mode) values (?, ?, ?)");
 }

 /**
  * qryParam[0] selects the sort, qryParam[1] the filter, and qryParam[2] and qryParam[3] hold the
  * filter values.
  */
 private List<MapCountry> queryRecords( String[ ] qryParam) {

   List<MapCountry> queryResult = new ArrayList<MapCountry>( );
   String    qry = "", order = "";
   Cursor    res = null;
   String[]  param = null;

   // The inner joins leave out mc rows whose map or country row is missing.
   qry = "select mc._id, mc.ma_id, mc.co_id, mc.mc_mode, ma.ma_name, co.co_code from mc as mc join ma as ma on ma._id = mc.ma_id join co as co on co._id = mc.co_id where mc._id is not null";

   // SELECT BY id
   if ( qryParam[1].equals("01") ) {
           param = new String[1];
           param[0] = qryParam[2];
           qry      = qry + " and mc._id = ?";
   }

   // SELECT BY ma_id
   if ( qryParam[1].equals("02") ) {
        param = new String[1];
        param[0] = qryParam[2];
        qry      = qry + " and mc.ma_id = ?";
   }

   // SELECT BY co_id
   if ( qryParam[1].equals("03") ) {
         param = new String[1];
         param[0] = qryParam[2];
         qry      = qry + " and mc.co_id = ?";
   }

   // SELECT BY ma_id and co_id
   if ( qryParam[1].equals("04") ) {
        param = new String[2];
        param[0] = qryParam[2];
        param[1] = qryParam[3];
        qry      = qry + " and mc.ma_id = ?";
        qry      = qry + " and mc.co_id = ?";
   }

   // SELECT BY ma_id with mc_mode 1 or 2
   if ( qryParam[1].equals("05") ) {
      // Code "05" keeps only rows whose mode is 1 or 2, so rows reset to 0 by updateMode are left
      // out.
      param = new String[1];
      param[0] = qryParam[2];
      qry      = qry + " and mc.ma_id = ?";
      qry      = qry + " and mc.mc_mode in (1,2)";
   }

   // SELECT BY ma_id and mc_mode
   if ( qryParam[1].equals("06") ) {
    // For example {"00", "06", "5", "1"} returns the countries of map 5 whose mode is 1.
    param = new String[2];
    param[0] = qryParam[2];
    param[1] = qryParam[3];
    qry      = qry + " and mc.ma_id = ?";
    qry      = qry + " and mc.mc_mode = ?";
   }

   // SORT BY ID
   if ( qryParam[0].equals("00") ) {
         order = " order by mc._id ASC";
   }

   // SORT BY MA_ID
   if ( qryParam[0].equals("01") ) {
     order = " order by mc.ma_id ASC";
   }

   // SORT BY MA_ID
   if ( qryParam[0].equals("02") ) {
    order = " order by mc.ma_id DESC";
   }

   // SORT BY CO_ID
   if ( qryParam[0].equals("03") ) {
    order = " order by mc.co_id ASC";
   }


   // SORT BY CO_ID
   if ( qryParam[0].equals("04") ) {
    order = " order by mc.co_id DESC";
   }

   // SORT BY CO_POPULATION
   if ( qryParam[0].equals("05") ) {
    // Sorts 05 to 07 use columns of the joined co table and always sort in descending order.
    order = " order by co.co_population DESC";
   }

   // SORT BY CO_AREA
   if ( qryParam[0].equals("06") ) {
    order = " order by co.co_area DESC";
   }

   // SORT BY CO_GDP
   if ( qryParam[0].equals("07") ) {
   order = " order by co.co_gdp DESC";
   }

   qry = qry + order;

   // param stays null when no filter code matched, and the query then runs without bind arguments.
   res = database.rawQuery(qry, param);

   if(res.moveToFirst()) {
     do {
       MapCountry obj = new MapCountry();


       obj.setId        ( res.getLong   (0) );
       obj.setMaId      ( res.getLong   (1) );
       obj.setCoId      ( res.getLong   (2) );
       obj.setMcMode    ( res.getInt    (3) );
       // Columns 4 and 5 come from the joined ma and co tables.
       obj.setMaName    ( res.getString (4) );
       obj.setCoCode    ( res.getString (5) );


       queryResult.add(obj);
     } while (res.moveToNext());
   }

   if (!res.isClosed()) {
     res.close();
   }

  return queryResult;
 }

 /**
  * qryParam[0] is the delete code and qryParam[1] the map id. For example {"01", "5"} deletes
  * every mc row of map 5, but only when an ma row with _id 5 exists, because of the subquery.
  */
 public void deleteByMa( String[ ] qryParam ) {

 String sql = "";
 String[] param = null;

   sql = "delete from mc where ";

   // DELETE BY ma_id
   if ( qryParam[0].equals("01") ) {
    param = new String[1];
    param[0] = qryParam[1];
    sql      =  sql + "ma_id in (";
    sql      =  sql + " select _id from";
    sql      =  sql + " ma where _id = ?)";
   }




   if (param != null) {
    this.database.execSQL(sql, param);
   } else {
    this.database.execSQL(sql);
   }


 }


 /**
  * qryParam[0] picks the action and qryParam[1] holds the map id. Code "01" inserts one mode-0 row
  * for every co row, code "02" sets all of the map's rows to mode 0, and code "03" sets mode 1 on
  * the map's countries linked to alliance qryParam[2] in dc.
  */
 public void updateMode( String[ ] qryParam ) {


  String sql = "";
  String[] param = null;

  // ADD co to maps


  if ( qryParam[0].equals("01") ) {
   // The map id is bound as the first selected value, so for map 5 every country gets the row (5,
   // co._id, 0).
   sql   = "insert into mc (ma_id, co_id, mc_mode) select ?, _id, 0 from co";
   param = new String[1];
   param[0] = qryParam[1];
  }

  if ( qryParam[0].equals("02") ) {
   sql = sql + "update mc set mc_mode = 0 ";
   param = new String[1];
   param[0] = qryParam[1];
   sql      = sql + "where ma_id = ?";
  }

  if ( qryParam[0].equals("03") ) {
   // For example {"03", "5", "2"} sets mode 1 on the map 5 rows whose country belongs to alliance
   // 2. Other rows keep their mode, so running "02" first resets the marks set earlier.
   sql   = sql + "update mc set mc_mode = 1 where ma_id = ? and co_id in (select co_id from dc where dm_id = ?)";
   param = new String[2];
   param[0] = qryParam[1];
   param[1] = qryParam[2];
  }

  // An unknown code leaves sql empty, and nothing is executed.
  if (!sql.equals("")) {
   if (param != null) {
     this.database.execSQL(sql, param);
   } else {
    this.database.execSQL(sql);
   }
  }


 }

 public List<MapCountry> findRecords( String[] qryParam ) {

   return queryRecords(qryParam);
 }

 /**
  * Reuses the compiled statement after clearing the bindings from the previous call, and returns
  * the new row id.
  */
 public long insert( MapCountry toInsert ) {

   this.insertStatement.clearBindings();

   DatabaseAccess.bindValue(this.insertStatement, 1, toInsert.getMaId   ());
   DatabaseAccess.bindValue(this.insertStatement, 2, toInsert.getCoId   ());
   DatabaseAccess.bindValue(this.insertStatement, 3, toInsert.getMcMode ());

   return this.insertStatement.executeInsert();
 }

 /**
  * Rewrites ma_id, co_id and mc_mode of the row whose _id equals the object's id; maName and
  * coCode are not stored.
  */
 public void update(MapCountry toUpdate) {

  ContentValues updateValues = new ContentValues();

  updateValues.put("ma_id",   toUpdate.getMaId   ());
  updateValues.put("co_id",   toUpdate.getCoId   ());
  updateValues.put("mc_mode", toUpdate.getMcMode ());

  this.database.update("mc",
                        updateValues, "_id = ?", new String[] {
                                                String.valueOf(toUpdate.getId())
                                 });
 }
}
