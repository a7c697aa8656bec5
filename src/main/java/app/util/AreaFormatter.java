package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import eu.valriza.education.worldmap.R;

import results.ResultItem;

import java.util.ArrayList;

public class AreaFormatter {

	public static String formatAreaAuto(long area) {
		return area>1000000 ? AppUtils.formatFloat((float)area/1000000, "%.1f T$") : AppUtils.formatFloat((float)area/1000, "%.0f G$");
	}	

	public static String formatAreaThousands(long area) {
		float new_area = (float)area/1000;
		return AppUtils.formatFloat(new_area, "%.1f");
	}	

	public static String formatAreaKm(long area) {
		float new_area = (float)area/1000;
		String buffer = AppUtils.formatFloat(new_area, "%.1f") + " k km2";
		return buffer;
	}

	public static String formatAreaMillions(long area) {
		float new_area = (float)area/1000000;
		return AppUtils.formatFloat(new_area, "%.1f");
	}

	public static String formatAreaMillionsLabel(long area) {
		return formatAreaMillions(area) + " M";
	}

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

	public static ArrayList<ResultItem> loadCountries(Context context, int attr_id) {
		ArrayList<ResultItem> array = new ArrayList<ResultItem>();

		try {
			Resources res = context.getResources();
			final TypedArray ta = res.obtainTypedArray(attr_id);
			final int count = ta.length();

			for(int i=0; i<count; i++){
				final int resId = ta.getResourceId(i, 0);
				TypedArray taSingle = res.obtainTypedArray(resId);
				final String formId = taSingle.getString(0);
				final String title = taSingle.getString(1);
				final String subTitle = taSingle.getString(2);
				final int mode = taSingle.getInt(3, 0x0003);
				final String content = taSingle.getString(4);
				final int icon_1 = taSingle.getResourceId(5, 0);
				final int icon_2 = taSingle.getResourceId(6, 0);
				final String menu_content = taSingle.getString(7);
				final String menu_longcontent = taSingle.getString(8);
				final String info = taSingle.getString(9);
				final int status = taSingle.getInt(10, 0);
				final int icon_id = taSingle.getInt(11, 0);
				final int phrase = taSingle.getInt(12, 0);
				final int sign = taSingle.getInt(13, 0);
				final ResultItem ri = new ResultItem(formId, title, subTitle, mode, content, menu_longcontent, menu_content, icon_1, icon_2, info, status, icon_id, phrase, sign);
				array.add(ri);
				taSingle.recycle();
			}
			ta.recycle();
		} catch (Exception e) {
		}

		return array;
	}
}
