/*
 * CountryAllianceDao reads and inserts rows of dc, the link table between dm and co. queryRecords
 * turns a code array into a select that joins dc to both tables, so each result also carries the
 * alliance name and the country code. findRecords exposes that query unchanged. insert reuses one
 * statement that the constructor compiles.
 */
package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class CountryAllianceDao {
    private SQLiteDatabase database = null;

    private SQLiteStatement insertStatement;

    public CountryAllianceDao(SQLiteDatabase db) {
        this.database = db;

        this.insertStatement = this.database.compileStatement(
                "insert into dc(dm_id,co_id) values (?, ?)");
    }

    /**
     * qryParam[0] selects the sort and qryParam[1] the filter, with values taken from qryParam[2]
     * and, for code "04", qryParam[3].
     */
    private List<CountryAlliance> queryRecords( String[ ] qryParam) {

        List<CountryAlliance> queryResult = new ArrayList<CountryAlliance>( );
        String qry = "", order = "";
        Cursor res = null;
        String[]  param = null;

        // Both joins are inner joins, so a dc row whose dm_id or co_id has no matching parent row
        // is left out of the results.
        qry = "select mc._id, mc.dm_id, mc.co_id, dm.dm_name, co.co_code from dc as mc join dm as dm on dm._id = mc.dm_id join co as co on co._id = mc.co_id where mc._id is not null";

        // SELECT BY id
        if ( qryParam[1].equals("01") ) {
            param = new String[1];
            param[0] = qryParam[2];
            qry      = qry + " and mc._id = ?";
        }

        // SELECT BY dm_id
        if ( qryParam[1].equals("02") ) {
            param = new String[1];
            param[0] = qryParam[2];
            qry      = qry + " and mc.dm_id = ?";
        }

        // SELECT BY co_id
        if ( qryParam[1].equals("03") ) {
            param = new String[1];
            param[0] = qryParam[2];
            qry      = qry + " and mc.co_id = ?";
        }

        // SELECT BY dm_id and co_id
        if ( qryParam[1].equals("04") ) {
            // Code "04" needs a four-element array; for example {"00", "04", "3", "7"} finds the
            // link between alliance 3 and country 7, of which the unique index allows at most one.
            param = new String[2];
            param[0] = qryParam[2];
            param[1] = qryParam[3];
            qry      = qry + " and mc.dm_id = ?";
            qry      = qry + " and mc.co_id = ?";
        }



        // SORT BY ID
        if ( qryParam[0].equals("00") ) {
            order = " order by mc._id ASC";
        }

        // SORT BY DM_ID
        if ( qryParam[0].equals("01") ) {
            order = " order by mc.dm_id ASC";
        }

        // SORT BY DM_ID
        if ( qryParam[0].equals("02") ) {
            order = " order by mc.dm_id DESC";
        }

        // SORT BY CO_ID
        if ( qryParam[0].equals("03") ) {
            order = " order by mc.co_id ASC";
        }


        // SORT BY CO_ID
        if ( qryParam[0].equals("04") ) {
            order = " order by mc.co_id DESC";
        }

        // order stays empty when no sort code matches, so the rows come back in SQLite's default
        // order.
        qry = qry + order;

        // param is null when no filter code matched, and the query then runs without bind
        // arguments.
        res = database.rawQuery(qry, param);

        if(res.moveToFirst()) {
            do {
                CountryAlliance obj = new CountryAlliance();


                obj.setId        ( res.getLong   (0) );
                obj.setDmId      ( res.getLong   (1) );
                obj.setCoId      ( res.getLong   (2) );
                // Columns 3 and 4 come from the joined dm and co tables, not from dc.
                obj.setDmName    ( res.getString (3) );
                obj.setCoCode    ( res.getString (4) );

                queryResult.add(obj);
            } while (res.moveToNext());
        }

        // The cursor is closed after its rows are copied into the list.
        if (!res.isClosed()) {
            res.close();
        }

        return queryResult;
    }

    public List<CountryAlliance> findRecords( String[] qryParam ) {

        return queryRecords(qryParam);
    }

    /**
     * Only dm_id and co_id are bound, and _id is assigned by SQLite. A pair that already exists
     * violates idx_dc__unique.
     */
    public long insert( CountryAlliance toInsert ) {

        this.insertStatement.clearBindings();

        DatabaseAccess.bindValue(this.insertStatement, 1, toInsert.getDmId   ());
        DatabaseAccess.bindValue(this.insertStatement, 2, toInsert.getCoId   ());


        return this.insertStatement.executeInsert();
    }


}
