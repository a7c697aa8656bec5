/*
 * Contract for the app's data operations on maps, map countries, alliances and countries;
 * DatabaseAccess implements each method by delegating to a single DAO. The string arrays carry
 * order and filter codes.
 */
package app.db;

import java.util.List;

public interface DataAccess {
	public long saveMapCountry(MapCountry ma_cty);
	public List<MapEntity> listMaps(String[] parameters);
	public List<MapCountry> listMapCountries(String[] parameters);
	public MapEntity getMap(long maId);
	public void deleteMap(MapEntity record);
	public void deleteMapCountries(String[] parameters);
	public MapEntity findMapByName(String name);
	public List<Alliance> listAlliances(String[] parameters);
	public long saveMap(MapEntity record);
	public void updateMapCountries(String[] parameters);
	public Country findCountryByCode(String countryCode);
}
