/*
 * Static Android helpers: network and memory checks, email, browser and store intents, toasts,
 * keyboard hiding, timed rate and main-screen prompts, a consent dialog, bitmap decoding with
 * out-of-memory retries, resource lookups and number formatting. createEmailIntent and
 * createViewIntent return null when no activity can handle the intent, and the send and open
 * methods start only a non-null result. The prompt methods keep their timestamps in
 * AnalyticsTracker and take the time from DateUtils. showRateDialog's buttons write the dismissal
 * stamp that showRateDialogIfDue checks. Many methods catch every exception and fall back to a
 * default value or do nothing.
 */
package app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import eu.valriza.education.worldmap.MainActivity;
import eu.valriza.education.worldmap.R;

import results.BitmapResult;
import app.settings.AnalyticsTracker;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppUtils {

	/**
	 * Returns true when the active network is connected or merely available. A missing service, no
	 * active network or any failure gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		try {
			final ConnectivityManager conMan = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMan!=null) {
				final NetworkInfo netInfo = conMan.getActiveNetworkInfo();
		    	if (netInfo!=null) {
		    		result = netInfo.isConnected() || netInfo.isAvailable();
		    	}
			}		
		} catch (Exception e) {
		}

    	return result;
	}

	/**
	 * Returns true when less than 30% of the maximum heap is left. Used memory is total minus
	 * free, and the ratio is one minus used over max. Example: 80 MB used of a 100 MB max gives
	 * 0.2, so true; 50 MB used gives 0.5, so false. The result starts as true, so a failure
	 * reports low memory.
	 */
	public static boolean isMemoryLow() {
		boolean result = true;

		try {
			Runtime runtime = Runtime.getRuntime();
			double currentMemory = (double)(runtime.totalMemory() - runtime.freeMemory());
			double maxMemory = (double)runtime.maxMemory();
			double ratio =  1.0 - (currentMemory / maxMemory);

			result = (ratio < 0.3);

		} catch (Exception e) {
		}		

		return result;
	}	

	/**
	 * Starts the email composer only when createEmailIntent found a handler. Otherwise, and on any
	 * error, nothing happens.
	 */
	public static void sendEmail(Context context, String emailTo, String emailSubject, String emailBody) {
		try {
			final Intent emailIntent = createEmailIntent(context, emailTo, emailSubject, emailBody);
			if (emailIntent != null) {
				context.startActivity(emailIntent);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds a mailto SENDTO intent carrying the subject and body. It then asks the package
	 * manager whether any default activity resolves it, and returns null if none does.
	 */
	public static Intent createEmailIntent(Context context, String emailTo, String emailSubject, String emailBody) {
		Intent emailIntent = null;

		try {
			emailIntent =  new Intent(Intent.ACTION_SENDTO);
			emailIntent.setType("text/plain");

	    	emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
	    	emailIntent.putExtra(Intent.EXTRA_TEXT, emailBody);
	    	emailIntent.setData(Uri.parse("mailto:" + emailTo));
	    	// NEW_TASK lets the intent be started from a context that is not an Activity.
	    	emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	    	List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(emailIntent, PackageManager.MATCH_DEFAULT_ONLY);
	    	if(activities.isEmpty()){
	    		emailIntent = null;
	    	}
		} catch (Exception e) {
		}

		return emailIntent;
	}

	public static int getMapDrawableId() {
		return R.drawable.world_countries_demo;
	}

	// One worker thread for an adapter's image loads; it ends after a second without work.
	public static ThreadPoolExecutor newLoaderExecutor() {
		ThreadPoolExecutor executor = (ThreadPoolExecutor)Executors.newFixedThreadPool(1);
		executor.setKeepAliveTime(1, TimeUnit.SECONDS);
		// The single pool thread is a core thread, so without this call it would ignore the
		// keep-alive time and stay alive.
		executor.allowCoreThreadTimeOut(true);
		return executor;
	}

	public static String getDemoAppName(Context context) {
		return context.getResources().getString(R.string.d_app_name_demo);
	}

	/**
	 * A nonzero text_id wins and is resolved from resources; a zero id shows buffer instead.
	 */
	public static void showLongToast(Context context, int text_id, String buffer) {

    	String message = text_id!=0 ? context.getString(text_id) : buffer;

    	showToast(context, message);
	}

    private static void showToast(Context context, String message) {

    	Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Hides the soft keyboard for the focused view. With nothing focused a new View is created so
     * that v is never null when its window token is read. Errors are swallowed.
     */
    public static void hideKeyboard(Activity activity){

    	try{
    		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
    		View v = activity.getCurrentFocus();
    		if (v==null) v = new View(activity);
    		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    	}catch(Exception e){
    	}
    }

    /**
     * Tries the market link first and falls back to the web store link; each is the resource
     * prefix followed by packageNameVariant. Whichever first resolves to an activity is started,
     * and if neither does, nothing happens.
     */
    public static void openMarketPage(Context context, String packageNameVariant) {
		try {
			final Resources res = context.getResources();
			Intent intentOpenBrowser = null;
			intentOpenBrowser = createViewIntent(context, res.getString(R.string.tf_www_market) + packageNameVariant);
			if (intentOpenBrowser==null) {
				intentOpenBrowser = createViewIntent(context, res.getString(R.string.tf_www_play_google_com) + packageNameVariant);
			}
			if (intentOpenBrowser!=null) {
				context.startActivity(intentOpenBrowser);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a VIEW intent for linkAddress flagged for a new task, or null when no default
	 * activity can handle it.
	 */
	public static Intent createViewIntent(Context context, String linkAddress) {
		Intent intentOpenBrowser = null;

		try {
			intentOpenBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(linkAddress));
			intentOpenBrowser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

	    	List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(intentOpenBrowser, PackageManager.MATCH_DEFAULT_ONLY);
	    	if (activities.isEmpty()) {
	    		intentOpenBrowser = null;
	    	}
		} catch (Exception e) {
		}

		return intentOpenBrowser;
	}

	/**
	 * Appends "pro" straight onto the package name with no separator, so a package x.y becomes
	 * x.ypro. On failure the empty string is returned.
	 */
	public static String getPackageVariant(Context context, boolean isPro) {
		String packageVariant = "";

		try {
	    	packageVariant = isPro ? context.getPackageName() + "pro" : context.getPackageName();

		} catch (Exception e) {
		}

		return packageVariant;
	}

	/**
	 * Shows the rate prompt at most once per 24 hours and only with a network connection. The 24
	 * hours count from the last prompt or, before any prompt, from first launch. No prompt appears
	 * once showRateDialog has set RATE_DISMISSED. Example: last prompt at 10:00 yesterday and now
	 * 11:00 today is 25 hours, so the dialog is shown and true returned.
	 */
	public static boolean showRateDialogIfDue(Context context) {
		boolean showed = false;

		try {
			final AnalyticsTracker at = new AnalyticsTracker(context);
			if (!isNetworkAvailable(context)) return false;

			final long firstLaunch = at.getLong(AnalyticsTracker.FIRST_LAUNCH);
			final long lastShownRateDialog = at.getLong(AnalyticsTracker.LAST_RATE_PROMPT);
			final long dialogDismissed = at.getLong(AnalyticsTracker.RATE_DISMISSED);

			final long now = DateUtils.currentTimeMillis();
			final long base = lastShownRateDialog > 0 ? lastShownRateDialog : firstLaunch;
			if (dialogDismissed==0 && (now - base) > 86400000L) { // 24 hours
				// The prompt time is stored before the dialog opens, so even a Cancel in
				// showRateDialog pushes the next prompt a full day out.
				at.setLong(AnalyticsTracker.LAST_RATE_PROMPT, now);
				final String demoAppName = getDemoAppName(context);
				final String text1 = String.format(context.getResources().getString(R.string.d_rate_desc), demoAppName);
				showRateDialog(context, context.getResources().getString(R.string.d_rate_please), text1);
				showed = true;
			}
		} catch (Exception e) {
		}

		return showed;
	}	

	/**
	 * Starts MainActivity only with a network connection and only when enough time has passed. The
	 * time counts from the last start through this method or, if there was none, from
	 * FIRST_MAIN_LAUNCH.
	 */
	public static void startMainIfDue(Context context) {
		try {
			final AnalyticsTracker at = new AnalyticsTracker(context);
			if (!isNetworkAvailable(context)) return;

			final long firstLaunch = at.getLong(AnalyticsTracker.FIRST_MAIN_LAUNCH);
			final long lastShownMainDialog = at.getLong(AnalyticsTracker.LAST_MAIN_PROMPT);
			final long dialogDismissed = at.getLong(AnalyticsTracker.MAIN_DISMISSED);

			final long now = DateUtils.currentTimeMillis();
			// 48 hours until dismissed, 30 days afterwards
			if ((now - (lastShownMainDialog > 0 ? lastShownMainDialog : firstLaunch)) > (dialogDismissed==0 ? 172800000L : 2592000000L)) {
				// Storing the time first restarts the interval: with no dismissal the next start
				// is due 48 hours later.
				at.setLong(AnalyticsTracker.LAST_MAIN_PROMPT, now);
				final Intent intent = new Intent(context, MainActivity.class);
				context.startActivity(intent);
			}			
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a non-cancelable dialog whose only button, OK, closes it.
	 */
	public static void showMessageDialog(Context context, String titleStr, String messageStr) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleStr);
		builder.setMessage(messageStr)
		    .setCancelable(false)
		    .setPositiveButton(context.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	dialog.cancel();
		        }
		    });

		builder.create().show();
	}

	/**
	 * debugLevel 1 shows the consent dialog only while no acceptance time is stored under
	 * dtAcceptance. Level 2 clears that time so the dialog appears again on the next level-1 call.
	 * Any other level does nothing.
	 */
	public static void showConsentDialog(final int debugLevel, final Context context, final Activity activity) {
		final SharedPreferences prefs = context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
		final long oldest = prefs.getLong("dtAcceptance", 0);
		if (debugLevel==1) {
			if (oldest==0) {
				final AlertDialog.Builder builder = new AlertDialog.Builder(context);
				final String text1 = context.getResources().getString(R.string.s_rodo_body_1)  + " " + context.getResources().getString(R.string.s_rodo_body_2);
				builder.setTitle(context.getResources().getString(R.string.s_rodo_title))
				.setMessage(text1)
				.setPositiveButton(context.getResources().getString(R.string.s_rodo_acceptance), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int arg1) {
									final long timestamp = DateUtils.currentTimeMillis();
									// commit writes synchronously, so the acceptance is stored
									// before the click handler returns.
									prefs.edit().putLong("dtAcceptance", timestamp).commit();
									
								}
				})
				.setNegativeButton(context.getResources().getString(R.string.s_rodo_rejection), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int arg1) {
									// Rejection finishes the given activity; nothing is stored, so
									// the dialog returns on the next call.
									activity.finish();
								}
				})
				.setNeutralButton(context.getResources().getString(R.string.s_rodo_more), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int arg1) {
									final String cookiesUrl = context.getResources().getString(R.string.tf_google_politycy);
									// The dialog closes after this button too without storing
									// acceptance, so it is shown again on the next call.
									AppUtils.openUrl(context, cookiesUrl);
								}
				})					
				.show();
			}
		} else if (debugLevel==2) {
			prefs.edit().putLong("dtAcceptance", 0).commit();
		}
	}

	/**
	 * OK opens the store page for the plain package variant and sets RATE_DISMISSED, and the
	 * refusal button also sets it. Only Cancel leaves it unset, so showRateDialogIfDue can prompt
	 * again.
	 */
	public static void showRateDialog(final Context context, String titleStr, String messageStr) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(titleStr);
		builder.setMessage(messageStr)
		    .setCancelable(false)
		    .setPositiveButton(context.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
					AppUtils.openMarketPage(context, getPackageVariant(context, false));
					final AnalyticsTracker at = new AnalyticsTracker(context);
					final long epoch = DateUtils.currentTimeMillis();
					at.setLong(AnalyticsTracker.RATE_DISMISSED, epoch);

		        	dialog.cancel();
		        }
		    })
		    .setNeutralButton(context.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
		        	dialog.cancel();
		        }
		    })
		    .setNegativeButton(context.getResources().getString(R.string.button_dont), new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) {
					final AnalyticsTracker at = new AnalyticsTracker(context);
					final long epoch = DateUtils.currentTimeMillis();
					at.setLong(AnalyticsTracker.RATE_DISMISSED, epoch);

		        	dialog.cancel();
		        }
		    });
		builder.create().show();
	}

	/**
	 * Opens linkAddress with whatever activity handles it, and does nothing when none does.
	 */
	public static void openUrl(Context context, String linkAddress) {
		try {
			Intent intentOpenWeb = createViewIntent(context, linkAddress);
			if (intentOpenWeb!=null) {
				context.startActivity(intentOpenWeb);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Works like openUrl, with the address taken from a string resource.
	 */
	public static void openDeveloperSite(Context context) {
		try {
			final Resources res = context.getResources();
			Intent intentOpenWeb = null;
			intentOpenWeb = createViewIntent(context, res.getString(R.string.tf_www_cygnus_software));
			if (intentOpenWeb!=null) {
				context.startActivity(intentOpenWeb);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Decodes a resource at destrWidth/scale by destrHeight/scale and retries after
	 * OutOfMemoryError with a bigger divisor, four attempts in all. The divisors are baseScale,
	 * then 2, 4 and 6 times baseScale. The scale that succeeded is stored in the result. Any other
	 * exception stops the loop at once.
	 */
	public static BitmapResult loadBitmapWithRetry(Context context, Resources res, int resourceId, int baseScale, int destrWidth, int destrHeight, String tag, boolean scaleAfterDecode) {
		final BitmapResult result = new BitmapResult(1, null);
		int attemptsLeft = 4;
		int scale = baseScale;
		int retries = 0;
		boolean outOfMemory = false;

		// on OutOfMemoryError the bitmap is decoded again with a larger divisor
		while (attemptsLeft > 0) {
			try {
				try {
					if (result.bitmap == null) {
						// The null check keeps a bitmap that was already decoded. Integer division
						// applies, so a width of 1000 with scale 3 asks for 333.
						result.bitmap = decodeScaledBitmap(res, resourceId, destrWidth / scale, destrHeight / scale, scaleAfterDecode);
					}
					result.scale = scale;
					attemptsLeft = 0;
				} catch (OutOfMemoryError e) {
					attemptsLeft--;
					retries++;
					// Example with baseScale 2: retries 1, 2 and 3 give scales 4, 8 and 12. The
					// value computed after the fourth failure is never used because the loop ends.
					scale = baseScale * 2 * retries;
					outOfMemory = true;
				} catch (Exception e) {
					attemptsLeft = 0;
				}

				// After an out-of-memory failure, any bitmap still held is recycled and cleared
				// before the next attempt.
				if (outOfMemory) {
					final Bitmap bm = result.bitmap;
					if (bm != null) {
						bm.recycle();
						result.bitmap = null;
					}
				}
			} catch (Exception e) {
			}
			outOfMemory = false;
		}

		return result;
	}

	/**
	 * The first pass reads only the bounds into options, so calculateInSampleSize can pick a
	 * power-of-two sample. The second pass decodes at that reduced size. With scaleAfterDecode the
	 * result is then resized to exactly the requested size, without filtering.
	 */
	public static Bitmap decodeScaledBitmap(Resources res, int resourceId, int destrWidth, int destrHeight, boolean scaleAfterDecode) {

		Bitmap bm = null;

		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resourceId, options);

		options.inSampleSize = calculateInSampleSize(options, destrWidth, destrHeight);

		options.inJustDecodeBounds = false;

		bm = BitmapFactory.decodeResource(res, resourceId, options);

		if (bm!=null && scaleAfterDecode) {
			bm = Bitmap.createScaledBitmap(bm, destrWidth, destrHeight, false);
		}

		return bm;
	}

	/**
	 * Context.getColor exists only from API 23, so callers must check the platform level first.
	 */
	@TargetApi(Build.VERSION_CODES.M)
	public static final int getColorCompat(Context context, int id) 
	{
	    return context.getColor(id);
	}

	/**
	 * An empty format means "%.0f", and a failing format returns the empty string. String.format
	 * uses the default locale, so the decimal separator may be a comma.
	 */
	public static String formatFloat(float value, String format) {
		String result = "";

		try {
			if (format.equals("")) format = "%.0f";
			result = String.format(format, value);		
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Doubles the sample size while both half dimensions, divided by it, still exceed the target,
	 * so the decoded image never falls below the requested size. Example: source 4000 by 2000,
	 * target 500 by 500, gives halves 2000 and 1000. At 1 both exceed, giving 2. At 2 the height
	 * half is 500, not above 500, so 2 is returned. A source within the target returns 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int destrWidth, int destrHeight) {

		int inSampleSize = 1;

		final int srcWidth = options.outWidth;
		final int srcHeight = options.outHeight;

		if (srcWidth > destrWidth || srcHeight > destrHeight) {

			final int halfWidth = srcWidth/2;
			final int halfHeight = srcHeight/2;

            while ((halfHeight / inSampleSize) > destrHeight && (halfWidth / inSampleSize) > destrWidth) {
            	inSampleSize *=2;
            }
		}

		return inSampleSize;
	}

	/**
	 * Looks the id up by name in the app's own package. An unknown name yields id 0, the lookup
	 * throws, and the empty string is returned.
	 */
	public static String getStringByName(Context context, String resourceName) {
		String result_msg = "";

		try {
			Resources r = context.getResources();
			result_msg = r.getString(r.getIdentifier(resourceName, "string", context.getPackageName()));
		} catch (Exception e) {
		}

		return result_msg;
	}

	/**
	 * field 1 gives the package name, 2 the version name and 3 the version code as text. Any other
	 * field, or a failure to read package info, returns the empty string. A failure within a known
	 * field returns "?".
	 */
	public static String getAppInfo(Context context, int field) {
		String msg = "";

		PackageInfo pInfo = null;

		try {
			pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
		}

		if (pInfo!=null) {
			switch (field){
			    case 1:
			    	msg = "?";
			    	try {
			    		msg = pInfo.applicationInfo.packageName.toString();
			    	} catch (Exception e) {
			    	}
					break;
			    case 2:
			    	msg = "?";
			    	try {
			    		msg = pInfo.versionName;
			    	} catch (Exception e) {
			    	}
					break;
			    case 3:
			    	msg = "?";
			    	try {
			    		msg = AppUtils.intToString(pInfo.versionCode);
			    	} catch (Exception e) {
			    	}
					break;
			}
		}

		return msg;
	}

	/**
	 * Never returns null: a missing or unreadable id becomes the empty string.
	 */
	public static String getAndroidId(Context context) {
		String msg;

		try {
			msg = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (msg == null) msg = "";
		} catch (Exception e) {
			msg = "";
		}

		return msg;
	}

	public static String floatToString(float value) {
		return Float.toString(value);
	}

	public static String longToString(long value) {
		return Long.toString(value);
	}

	public static String intToString(int value) {
		return Integer.toString(value);
	}

	/**
	 * Example: 1234567 becomes 1234.567 and prints as 1234.6 k km2.
	 */
	public static String formatAreaKm(long areaKm2) {
		return formatFloat((float)areaKm2 / 1000, "%.1f") + " k km2";
	}

	public static float parseFloatText(String input) {
		return Float.parseFloat(input);
	}

	public static long parseLongText(String input) {
		return Long.parseLong(input);
	}

	public static int parseIntText(String input) {
		return Integer.parseInt(input);
	}

	/**
	 * Zero gives "0". From one million, values print in millions with one decimal; from 10,000, in
	 * whole thousands; below that, as a whole number. Examples: 2500000 gives 2.5 M, 45678 gives
	 * 46 k, 999999 gives 1000 k and 9999 gives 9999.
	 */
	public static String formatCompactNumber(long value) {
		if (value == 0) return "0";

		if (value>=1000000) {
			return formatFloat((float)value / 1000000, "%.1f") + " M";
		} else if (value>=10000){
			return formatFloat((float)value / 1000, "%.0f") + " k";
		} else {
			return formatFloat(value, "%.0f");
		}
	}

	public static void checkSource(int source, String reference) {
		if ((source & 0) == source) {
			String src = "Unknown";
			switch(source){
			    case 1:
			    	src = "main";
			        break;
			    case 2:
			    	src = "inherited";
			        break;
			    case 8:
			    	src = "service";
			        break;
			    case 16:
			    	src = "preferences";
			        break;
			}

			boolean result = src.equals("");
		}
	}
}
