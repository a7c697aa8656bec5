/*
 * AllianceDao reads and inserts rows of the dm table. The constructor compiles one insert
 * statement that every insert call reuses. Every read goes through queryRecords, which turns a
 * three-element code array into a filtered, sorted select. findRecords hands the array through
 * unchanged, and findByIdentyf builds one for a lookup by dm_identyf. Each instance shares the one
 * SQLiteDatabase passed to it.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

public class AllianceDao {
 private SQLiteDatabase database = null;

 private SQLiteStatement insertStatement;

 public AllianceDao(SQLiteDatabase db) {
  this.database = db;

  // _id is left out, so SQLite assigns it as the INTEGER PRIMARY KEY; dm_dti and dm_identyf are
  // bound in the order of the four placeholders.
  this.insertStatement = this.database.compileStatement(
    "insert into dm(dm_name,dm_type,dm_dti,dm_identyf) values (?,?,?,?)");
 }

 /**
  * qryParam[0] is a sort code, qryParam[1] a filter code and qryParam[2] the filter value, so the
  * array needs at least two elements, or three when a filter code matches. A code that matches no
  * branch adds no filter or no order.
  */
 private List<Alliance> queryRecords(String[] qryParam) {

  List<Alliance> queryResult = new ArrayList<Alliance>();
  String qry = "", order = "";
  Cursor res = null;
  String[] param = null;

  qry = "select ma._id, ma.dm_name, ma.dm_type, ma.dm_dti, ma.dm_identyf from dm as ma where ma._id is not null";

  // SELECT BY id
  if (qryParam[1].equals("01")) {
   // Only one filter branch can match, so param holds exactly one value for the single placeholder
   // added.
   param = new String[1];
   param[0] = qryParam[2];
   qry = qry + " and ma._id = ?";
  }

  // SELECT BY NAME
  if (qryParam[1].equals("02")) {
   param = new String[1];
   param[0] = qryParam[2];
   qry = qry + " and ma.dm_name = ?";
  }

  // SELECT BY IDENTYF
  if (qryParam[1].equals("03")) {
   param = new String[1];
   param[0] = qryParam[2];
   qry = qry + " and ma.dm_identyf = ?";
  }



  // SORT BY ID
  if (qryParam[0].equals("00")) {
   // Codes 01 and 02 have no branch here, so they leave the result in SQLite's default order.
   order = " order by ma._id ASC";
  }


  // SORT BY type
  if (qryParam[0].equals("03")) {
   order = " order by ma.dm_type ASC";
  }

  // SORT BY type desc
  if (qryParam[0].equals("04")) {
   order = " order by ma.dm_type DESC";
  }

  // SORT BY identyf asc
  if (qryParam[0].equals("05")) {
   order = " order by ma.dm_identyf ASC";
  }

  // SORT BY identyf desc
  if (qryParam[0].equals("06")) {
   order = " order by ma.dm_identyf DESC";
  }

  qry = qry + order;

  // With no filter code matched, param stays null and the query runs with no bind arguments.
  res = database.rawQuery(qry, param);

  if (res.moveToFirst()) {
   do {
    Alliance obj = new Alliance();

    // Column indexes follow the select list: _id, dm_name, dm_type, dm_dti, dm_identyf.
    obj.setId(res.getLong(0));
    obj.setName(res.getString(1));
    obj.setType(res.getInt(2));
    obj.setDti(res.getLong(3));
    obj.setIdentyf(res.getLong(4));

    queryResult.add(obj);
   } while (res.moveToNext());
  }

  // The cursor is closed before returning, so callers only ever see the copied objects.
  if (!res.isClosed()) {
   res.close();
  }

  return queryResult;
 }

 // Looks the record up by dm_identyf
 public Alliance findByIdentyf(long identyf) {
  String[] arg = null;
  List<Alliance> obj = null;

  arg = new String[3];
  arg[0] = "00";
  arg[1] = "03";

  arg[2] = AppUtils.longToString(identyf);

  obj = queryRecords(arg);

  // The unique index on dm_identyf allows at most one match, so any result other than exactly one
  // row yields null.
  if (obj.size() == 1) {
   return obj.get(0);
  } else {
   return null;
  }
 }

 public List<Alliance> findRecords(String[] qryParam) {

  return queryRecords(qryParam);
 }

 /**
  * Returns the new row id from executeInsert. A duplicate dm_name or dm_identyf violates the
  * unique indexes in DmSchema.
  */
 public long insert(Alliance toInsert) {

  // Clears the bindings left by the previous call, because the same compiled statement is reused
  // across inserts.
  this.insertStatement.clearBindings();

  DatabaseAccess.bindValue(this.insertStatement, 1, toInsert.getName());
  DatabaseAccess.bindValue(this.insertStatement, 2, toInsert.getType());
  DatabaseAccess.bindValue(this.insertStatement, 3, toInsert.getDti());
  DatabaseAccess.bindValue(this.insertStatement, 4, toInsert.getIdentyf());

  return this.insertStatement.executeInsert();
 }


}
