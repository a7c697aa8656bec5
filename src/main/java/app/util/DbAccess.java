/*
 * Thin static wrappers over the application's database object. Each builds a String array of mode
 * codes and ids, passes it to a list, update, save or delete call, and catches the errors. Lookups
 * made through a list call return null unless exactly one row comes back; findFirstItem instead
 * takes the first of any. Write operations return the empty string on success and the exception
 * message on failure. On failure, list methods return either an empty list or null, depending on
 * the method.
 */
package app.util;

import android.database.sqlite.SQLiteException;

import eu.valriza.education.worldmap.TMApplication;

import app.db.Country;
import app.db.Alliance;
import app.db.MapEntity;
import app.db.MapCountry;

import java.util.ArrayList;
import java.util.List;

public class DbAccess {

	/**
	 * Deletes the map's country rows before the map itself. If the first delete throws, the map is
	 * kept and the message returned. An exception without a message yields null rather than the
	 * empty string.
	 */
	public static String deleteMap(final TMApplication application, final MapEntity item) {
		String result = "";

		if (item!=null) {
			try {
				final String[] query = new String[]{"01", AppUtils.longToString(item.getId())};

				application.getDatabase().deleteMapCountries(query);
				application.getDatabase().deleteMap(item);
			} catch (SQLiteException e) {
				result = e.getMessage();
			} catch (Exception e) {
				result = e.getMessage();
			}
		}

		return result;
	}

	public static MapEntity findItem(final TMApplication application, final String name) {
		MapEntity item = null;

		try {
			item = application.getDatabase().findMapByName(name);
		} catch (Exception e) {
		}

		return item;
	}

	public static Country findCountryByCode(final TMApplication application, final String code) {
		Country country = null;

		try {
			country = application.getDatabase().findCountryByCode(code);
		} catch (Exception e) {
		}

		return country;
	}

	/**
	 * More than one matching row is treated like no match.
	 */
	public static Alliance findLinkById(final TMApplication application, final long id) {
		Alliance link = null;

		try {
			final String[] query = new String[]{"00", "03", AppUtils.longToString(id)};
			List<Alliance> array = application.getDatabase().listAlliances(query);
			final int size = array.size();
			if (size==1) {
				link = array.get(0);
			}
		} catch (Exception e) {
		}

		return link;
	}

	/**
	 * Starts with an empty list so that a failure returns an empty list rather than null.
	 */
	public static List<Alliance> listLinks(final TMApplication application) {
		List<Alliance> array = new ArrayList<Alliance>();

		try {
			final String[] query = new String[]{"00", "00"};
			array = application.getDatabase().listAlliances(query);
		} catch (Exception e) {
		}

		return array;
	}

	public static MapEntity findItemById(final TMApplication application, final long id) {
		MapEntity item = null;

		try {
			final String[] query = new String[]{"00", "01", AppUtils.longToString(id)};
			List<MapEntity> array = application.getDatabase().listMaps(query);
			final int size = array.size();
			if (size==1) item = array.get(0);
		} catch (Exception e) {
		}

		return item;
	}

	/**
	 * Same as findItemById except for the second code in the query.
	 */
	public static MapEntity findTaggedItem(final TMApplication application, final long id) {
		MapEntity item = null;

		try {
			final String[] query = new String[]{"00", "03", AppUtils.longToString(id)};
			List<MapEntity> array = application.getDatabase().listMaps(query);
			final int size = array.size();
			if (size==1) item = array.get(0);
		} catch (Exception e) {
		}

		return item;
	}

	/**
	 * Positions 1 and 3 select their own first code, and every other position uses the default
	 * one. Returns null, not an empty list, on failure.
	 */
	public static List<MapCountry> listEntries(final TMApplication application, final long id, final int linkSource, final int position) {
		List<MapCountry> array = null;

		try {
			String modeStr = "05";
			switch(position){
			    case 1:
			    	modeStr = "06";
			        break;
			    case 3:
			    	modeStr = "07";
			        break;
			}
			final String[] query = new String[]{modeStr, "06", AppUtils.longToString(id), AppUtils.intToString(linkSource)};
			array = application.getDatabase().listMapCountries(query);
		} catch (Exception e) {
		}

		return array;
	}

	public static MapCountry findEntry(final TMApplication application, final long mapId, final long countryId) {
		MapCountry data = null;

		try {
			final String[] query = new String[]{"00", "04", AppUtils.longToString(mapId), AppUtils.longToString(countryId)};
			List<MapCountry> array = application.getDatabase().listMapCountries(query);
			final int size = array.size();
			if (size==1) data = array.get(0);
		} catch (Exception e) {
		}

		return data;
	}

	/**
	 * Takes row 0, so several matches are not an error here.
	 */
	public static MapEntity findFirstItem(final TMApplication application) {
		MapEntity item = null;

		try {
			final String[] query = new String[]{"06", "00"};
			List<MapEntity> array = application.getDatabase().listMaps(query);
			final int size = array.size();
			if (size>0) item = array.get(0);
		} catch (Exception e) {
		}

		return item;
	}

	public static List<MapEntity> listItems(final TMApplication application) {
			List<MapEntity> list = new ArrayList<MapEntity>();

			try {
				final String[] query = new String[]{"00", "00"};
				list = application.getDatabase().listMaps(query);
			} catch (Exception e) {
			}

			return list;
		}		

	/**
	 * Like listEntries, returns null on failure.
	 */
	public static List<MapCountry> listEntriesOf(TMApplication application, long id) {
		List<MapCountry> array = null;

		try {
			final String[] query = new String[]{"00", "05", AppUtils.longToString(id)};
			array = application.getDatabase().listMapCountries(query);
		} catch (Exception e) {
		}

		return array;
	}

	public static String initializeMap(final TMApplication application, final long id) {
		String result = "";

		try {
			final String[] query = new String[]{"01", AppUtils.longToString(id)};
			application.getDatabase().updateMapCountries(query);
		} catch (SQLiteException e) {
			result = e.getMessage();
		} catch (Exception e) {
			result = e.getMessage();
		}

		return result;
	}

	/**
	 * A null item is skipped and reported as success with the empty string.
	 */
	public static String resetMap(final TMApplication application, final MapEntity item) {
		String result = "";

		if (item!=null) {
			try {
				final String[] query = new String[]{"02", AppUtils.longToString(item.getId())};
				application.getDatabase().updateMapCountries(query);
			} catch (SQLiteException e) {
				result = e.getMessage();
			} catch (Exception e) {
				result = e.getMessage();
			}
		}

		return result;
	}

	/**
	 * With a single catch, SQLite errors are caught as ordinary exceptions.
	 */
	public static String saveEntry(final TMApplication application, final MapCountry data) {
		String result = "";

		try {
			application.getDatabase().saveMapCountry(data);
		} catch (Exception e) {
			result = e.getMessage();
		}

		return result;
	}

	/**
	 * Applies the alliance to the map's country rows through an update, and returns the error
	 * message or the empty string.
	 */
	public static String markAlliance(final TMApplication application, final long mapId, final long allianceId) {
		String result = "";

		try {
			final String[] query = new String[]{"03", AppUtils.longToString(mapId), AppUtils.longToString(allianceId)};
			application.getDatabase().updateMapCountries(query);
		} catch (SQLiteException e) {
			result = e.getMessage();
		} catch (Exception e) {
			result = e.getMessage();
		}

		return result;
	}
}
