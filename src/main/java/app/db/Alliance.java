/*
 * Alliance is a plain data holder for one row of the dm table. AllianceDao fills it through the
 * setters when it reads rows and reads it through the getters when it inserts one; the id it
 * carries comes from BaseEntity.
 */
package app.db;

public class Alliance extends BaseEntity {
    private String name;
    private int    type;
    private long   dti;
    private long   identyf;
    private int    flag;

    public Alliance() {}

    /**
     * Sets every field, including the inherited id and flag. AllianceDao instead builds objects
     * with the empty constructor and setters and never sets flag, so flag stays 0 on loaded rows.
     */
    public Alliance( long id,        String name,       int type,
                     long dti,       long   identyf,    int flag) {

        this.id = id;
        this.name = name;
        this.type = type;
        this.dti  = dti;
        this.identyf = identyf;
        this.flag = flag;
    }

    public long getDti() {
        return dti;
    }

    public long getIdentyf() {
        return identyf;
    }

    public String getName() {
        return name;
    }

    public int  getType() { return type; }

    public void setDti( long dti ) {
        this.dti = dti;
    }

    public void setIdentyf(long identyf) {
        this.identyf = identyf;
    }

    public void setName( String name ) {
        this.name = name;
    }

    public void setType( int  type) { this.type = type; }

}
