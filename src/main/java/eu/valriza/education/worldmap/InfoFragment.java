/*
 * Fills an about screen: a header built from the app name, package, version with version code, a
 * build string, and the Android release with its API level, followed by description lines, plus
 * five buttons that open store, website, developer or email actions through AppUtils. onCreateView
 * inflates the layout and calls populateInfo, which does all of this inside one try, so an
 * exception partway leaves the remaining text or buttons unset.
 */
package eu.valriza.education.worldmap;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.util.AppUtils;

public class InfoFragment extends Fragment { 

	
	public InfoFragment()  { }
	
	protected void populateInfo(View view, Bundle savedInstanceState) {

		try {

			/** build version */
			String hd = "";
			String appName = getResources().getString(R.string.d_app_name_demo);
			String packageName = AppUtils.getAppInfo(requireActivity(), 1);
			
			String appverFull = AppUtils.getAppInfo(requireActivity(), 2);
			String versionCode = AppUtils.getAppInfo(requireActivity(), 3);
			String createdOn = "2023-08-16";
			String androidApi = AppUtils.intToString(Build.VERSION.SDK_INT);
			String androidName = Build.VERSION.RELEASE;
			String androidCar = "";
			String pattern = getResources().getString(R.string.ai_info_header);
			// The ai_info_header pattern receives six arguments in the order marked; the sixth,
			// androidCar, is always empty here.
			String tm = String.format(pattern, 
					/**1.appName*/	appName, 
					/**2.packageName*/	packageName,
					/**3.appverFull*/	appverFull + " (" + versionCode + ")",
					/**4.createdOn*/	createdOn,
					/**5.androidVer*/	androidName + " (" + androidApi + ")",
					/**6.androidCar*/ 	androidCar
					);
			// A '#' in the formatted text marks a line break: every piece except the last gets the
			// platform separator, e.g. "a#b#c" becomes three lines. split drops trailing empty
			// pieces, so a trailing '#' adds no blank line.
			String data[] = tm.split("#");
			if(data.length > 0) {
				for(int i=0; i<data.length; i++) {
					if(i < (data.length - 1)) {
						hd += data[i] + System.getProperty("line.separator");
					} else {
						hd += data[i];
					}
				}
			}
			
			/** build release notes, etc. */
			String bd = "";
			String[] rnotes = getResources().getStringArray(R.array.array_description);
			if(rnotes.length > 0) {
				// Unlike the header, every description line, the last included, is followed by a
				// separator.
				for(int i=0; i<rnotes.length; i++) {
					bd += rnotes[i] + System.getProperty("line.separator");
				}
			}
			
			/** release notes */
			TextView infoText = (TextView)view.findViewById(R.id.amfi_tv_data);
			// Two separators leave a blank line between header and description.
			infoText.setText(hd + System.getProperty("line.separator") + System.getProperty("line.separator") + bd);
			
			/** check my version */
			FrameLayout checkBtn = (FrameLayout)view.findViewById(R.id.amfi_fl_check_version);
			checkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                	// Opens the tf_www_play_google_com string followed by the value
                	// getPackageVariant returns for false.
                	AppUtils.openUrl(requireActivity(), requireActivity().getResources().getString(R.string.tf_www_play_google_com)
                			+ AppUtils.getPackageVariant(requireActivity(), false));
                }
			});

			/** rate app btn */
			FrameLayout rateBtn = (FrameLayout)view.findViewById(R.id.amfi_fl_rate);
			rateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                	// Uses the same package variant as the check button, but goes through
                	// openMarketPage rather than a plain URL.
                	AppUtils.openMarketPage(requireActivity(), AppUtils.getPackageVariant(requireActivity(), false));
                }
			});

			/** own website btn */
			FrameLayout ourWwwBtn = (FrameLayout)view.findViewById(R.id.amfi_fl_our_www);
			ourWwwBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                	AppUtils.openUrl(requireActivity(), getResources().getString(R.string.tf_www_company_full));
                }
			});

			/** other apps btn */
			FrameLayout moreAppBtn = (FrameLayout)view.findViewById(R.id.amfi_fl_our_more);
			moreAppBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                	AppUtils.openDeveloperSite(requireActivity());
                }
			});

			/** send email btn */
			FrameLayout emailBtn = (FrameLayout)view.findViewById(R.id.amfi_fl_send_email);
			emailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)  {
                	// Passes the tf_email address and the package variant to sendEmail, with an
                	// empty last argument.
                	AppUtils.sendEmail(requireActivity(), getResources().getString(R.string.tf_email), 
                			AppUtils.getPackageVariant(requireActivity(), false), "");
                }
			});
		
		} catch(Exception e) { }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is populated before it is returned, so all buttons are wired before it is
		// attached.
		View view = inflater.inflate(R.layout.fragment_info, container, false);

		/** populate informations */
		populateInfo(view, savedInstanceState);
		
		return view;
	}
}
