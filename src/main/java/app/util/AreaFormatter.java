/*
 * Turns raw area, population and GDP numbers into short text through AppUtils.formatFloat and maps
 * continent ids to localized names. It also builds the country list from nested typed-array
 * resources. All methods are static and keep no state.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import eu.valriza.education.worldmap.R;

import results.ResultItem;

import java.util.ArrayList;

public class AreaFormatter {

	/**
	 * Above 1,000,000 the value is divided by a million and labelled T$; otherwise it is divided
	 * by a thousand and labelled G$. Examples: 2500000 gives 2.5 T$, 850000 gives 850 G$, and
	 * exactly 1000000 gives 1000 G$.
	 */
	public static String formatGdp(long gdp) {
		return gdp>1000000 ? AppUtils.formatFloat((float)gdp/1000000, "%.1f T$") : AppUtils.formatFloat((float)gdp/1000, "%.0f G$");
	}	

	public static String formatAreaThousands(long area) {
		float new_area = (float)area/1000;
		return AppUtils.formatFloat(new_area, "%.1f");
	}	

	public static String formatAreaKm(long area) {
		float new_area = (float)area/1000;
		return AppUtils.formatFloat(new_area, "%.1f") + " k km2";
	}

	/**
	 * Example: 12345678 becomes 12.3.
	 */
	public static String formatMillions(long value) {
		float millions = (float)value/1000000;
		return AppUtils.formatFloat(millions, "%.1f");
	}

	public static String formatMillionsLabel(long value) {
		return formatMillions(value) + " M";
	}

	/**
	 * Ids 1 to 7 map to continent strings; any other id gives the empty string.
	 */
	public static String getContinentName(Context context, int continentID) {
		String continentName = "";

		switch(continentID){
		    case 1:
		    	continentName = context.getResources().getString(R.string.d_south_america);
		    	break;
		    case 2:
		    	continentName = context.getResources().getString(R.string.d_north_america);
		    	break;
		    case 3:
		    	continentName = context.getResources().getString(R.string.d_africa);
		    	break;
		    case 4:
		    	continentName = context.getResources().getString(R.string.d_europe);
		    	break;
		    case 5:
		    	continentName = context.getResources().getString(R.string.d_australia_and_oceania);
		    	break;
		    case 6:
		    	continentName = context.getResources().getString(R.string.d_asia);
		    	break;
		    case 7:
		    	continentName = context.getResources().getString(R.string.d_antarctica_antarctica);
		    	break;
		    default:
		    	break;
		}

		return continentName;
	}

	/**
	 * attr_id names an array whose entries are ids of per-country arrays. Each of those is read by
	 * fixed index, 0 to 13, into one ResultItem. A missing kind defaults to 0x0003 and missing
	 * numbers to 0. On any exception the loop stops and the items read so far are returned.
	 */
	public static ArrayList<ResultItem> loadCountries(Context context, int attr_id) {
		ArrayList<ResultItem> array = new ArrayList<ResultItem>();

		try {
			Resources res = context.getResources();
			final TypedArray ta = res.obtainTypedArray(attr_id);
			final int count = ta.length();

			for(int i=0; i<count; i++){
				final int resId = ta.getResourceId(i, 0);
				TypedArray taSingle = res.obtainTypedArray(resId);
				final String code = taSingle.getString(0);
				final String outline = taSingle.getString(1);
				final String altOutline = taSingle.getString(2);
				final int kind = taSingle.getInt(3, 0x0003);
				final String imageName = taSingle.getString(4);
				final int flagResId = taSingle.getResourceId(5, 0);
				final int smallFlagResId = taSingle.getResourceId(6, 0);
				final String resName = taSingle.getString(7);
				final String defaultName = taSingle.getString(8);
				final String iso3Code = taSingle.getString(9);
				final int continentId = taSingle.getInt(10, 0);
				final int areaKm2 = taSingle.getInt(11, 0);
				final int population = taSingle.getInt(12, 0);
				final int gdp = taSingle.getInt(13, 0);
				// The constructor takes defaultName before resName, the reverse of their indices 8
				// and 7.
				final ResultItem item = new ResultItem(code, outline, altOutline, kind, imageName, defaultName, resName, flagResId, smallFlagResId, iso3Code, continentId, areaKm2, population, gdp);
				array.add(item);
				taSingle.recycle();
			}
			ta.recycle();
		} catch (Exception e) {
		}

		return array;
	}
}
