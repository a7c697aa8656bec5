/*
 * formatDate renders epoch milliseconds with a pattern in the default locale and time zone.
 * currentTimeMillis supplies the clock that the AppUtils prompt timers compare against.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	public static String formatDate(long time, String pattern) {
		String result_date = "";
		Locale locale = Locale.getDefault();

	    Date result = new Date(time);
	    SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
	    result_date = sdf.format(result);
	    return result_date;
	}

    public static long currentTimeMillis() {
        return Calendar.getInstance().getTimeInMillis();
    }	
}
