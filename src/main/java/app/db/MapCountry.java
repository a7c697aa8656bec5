/*
 * MapCountry holds one row of mc, which ties a map in ma to a country in co with a mode value.
 * maName and coCode are not columns of mc; MapCountryDao fills them from the joined ma and co
 * rows.
 */
package app.db;

public class MapCountry extends BaseEntity {
   private long maId;
   private long coId;
   /**
    * mc_mode is 0 after updateMode code "01" or "02", and updateMode code "03" sets it to 1.
    */
   private int  mcMode;

    private String maName;
    private String coCode;

   public MapCountry() {

   }

   public String getCoCode() {
     return coCode;
   }

    public long getCoId() {
     return coId;
   }

   public long getMaId() {
     return maId;
   }

   public int getMcMode() {
     return mcMode;
   }

   public void setCoCode( String coCode ) {
     this.coCode = coCode;
   }

   public void setCoId( long coId ) {
     this.coId = coId;
   }

   public void setMaId( long maId ) {
     this.maId = maId;
   }

    public void setMaName( String maName ) {
      this.maName = maName;
    }

   public void setMcMode(int mcMode) {
     this.mcMode = mcMode;
   }

}
