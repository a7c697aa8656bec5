package app.db;

public class MapEntity extends BaseEntity {
	private String name;
	private int type;
	private long dti;
	private int visibility;
	private long identyf;

	public MapEntity() {
	}
	public MapEntity(long id, String name, int type, long dti, long identyf, int visibility) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.dti = dti;
		this.identyf = identyf;
		this.visibility = visibility;
	}
	public long getDti() {
		return dti;
	}
	public int getVisibility() {
		return visibility;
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
	public void setVisibility(int visibility) {
		this.visibility = visibility;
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
