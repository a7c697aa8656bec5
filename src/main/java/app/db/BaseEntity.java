/*
 * Row id inherited by Country and MapEntity; an id of 0 means the record is not yet saved.
 */
package app.db;

public class BaseEntity {
	protected long id;

	public BaseEntity() {
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	} 	
}
