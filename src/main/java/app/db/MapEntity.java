/*
 * Record for one ma row: name, type, dti timestamp, identyf and rank. MapDao fills every field but
 * rank from the table, so rank exists only in memory.
 */
package app.db;

public class MapEntity extends BaseEntity {
	private String name;
	private int type;
	private long dti;
	private int rank;
	private long identyf;

	public MapEntity() {
	}
	/**
	 * The argument order puts identyf before rank, unlike the field order: new MapEntity(0, name,
	 * 1, now, 1, 0) gives identyf 1 and rank 0.
	 */
	public MapEntity(long id, String name, int type, long dti, long identyf, int rank) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.dti = dti;
		this.identyf = identyf;
		this.rank = rank;
	}
	public long getDti() {
		return dti;
	}
	public int getRank() {
		return rank;
	}
	public long getIdentyf() {
		return identyf;
	}
	public String getName() {
		return name;
	}
	public int getType() {
		return type;
	}
	public void setDti(long dti) {
		this.dti = dti;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public void setIdentyf(long identyf) {
		this.identyf = identyf;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(int type) {
		this.type = type;
	}
}
