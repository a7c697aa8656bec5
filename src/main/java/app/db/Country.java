/*
 * Plain record of one co table row: code, display name, resource name, area, population and gdp.
 * CountryDao.query fills it column by column, and CountryDao's insert and update write it back.
 */
package app.db;

import app.util.AppUtils;

public class Country extends BaseEntity {
	private String code;
	private String name;
	private String resName;
	private int area;
	private int population;
	private int gdp;

	public Country() {
	}
	/**
	 * Full constructor; pass id 0 for a new country, since CountryDao.insert does not bind the id
	 * and SQLite assigns it.
	 */
	public Country(long id, String code, String name, String resName, int area, int population, int gdp) {
		this.id = id;
		this.code = code;
		this.name = name;
		this.resName = resName;
		this.area = area;
		this.population = population;
		this.gdp = gdp;
	}
	public int getArea() {
		return area;
	}
	public String getCode() {
		return code;
	}
	public int getGdp() {
		return gdp;
	}
	public String getName() {
		return name;
	}
	public int getPopulation() {
		return population;
	}
	public String getResName() {
		return resName;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setGdp(int gdp) {
		this.gdp = gdp;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPopulation(int population) {
		this.population = population;
	}
	public void setResName(String resName) {
		this.resName = resName;
	}
	/**
	 * Renders the code, a space, then the id as formatted by AppUtils.longToString.
	 */
	@Override
	public String toString() {
		return this.getCode() + " " + AppUtils.longToString(this.getId());
	} 	
}
