/*
 * CountryAlliance holds one row of dc, which links a dm row to a co row. It also carries dmName
 * and coCode, which CountryAllianceDao fills from the joined dm and co tables when it reads rows.
 */
package app.db;

public class CountryAlliance extends BaseEntity {
    private long   dmId;
    private long   coId;
    private String dmName;
    private String coCode;

    public CountryAlliance() {}

    /**
     * dmName and coCode are display values read from the joined tables; insert writes only dmId
     * and coId.
     */
    public CountryAlliance(  long    id, long dmId, long coId,
                             String  dmName, String coCode) {
        this.id     = id;
        this.dmId   = dmId;
        this.coId   = coId;
        this.dmName = dmName;
        this.coCode = coCode;
    }


    public long getCoId() { return coId; }

    public long getDmId() { return dmId; }

    public void setCoCode( String coCode) { this.coCode = coCode; }

    public void setCoId( long coId ) { this.coId = coId; }

    public void setDmId( long dmId ) { this.dmId = dmId; }

    public void setDmName( String dmName) { this.dmName = dmName; }
}
