/*
 * Shows a searchable, sortable list of countries built from the CountryData list handed to the
 * constructor. applyFilterAndSort refills displayedCountries from allCountries using the
 * upper-cased search text and, when asked, toggles and applies a sort mode. updateCountryList then
 * wraps that list in a fresh CountryAdapter, restores the scroll position and relabels the header
 * buttons. The search box, the clear button and the three sort headers each drive that pair of
 * calls. Filter text and first visible position are saved to AnalyticsTracker on pause and read
 * back in setupViews before the first build.
 */
package eu.valriza.education.worldmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CountryAdapter;

import app.map.CountryData;

import results.CountryItem;

import app.settings.AnalyticsTracker;

import app.util.AppUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class CountryListFragment extends BaseFragment  {

	/**
	 * When true, setupViews calls onDataReady before restoring preferences; nothing in this class
	 * sets it, so it stays false unless changed from outside.
	 */
	boolean refreshOnStart = false;

	private ListView countryList = null;

	private EditText searchBox = null;

	private ImageButton clearButton = null;

	private TextView infoText = null;

	private Button flagButton = null;

	private Button countrySortButton = null;

	private Button areaSortButton = null;

	private Button populationSortButton = null;

// -----------------------------------------------------------------

	private String filterText = "";

	/**
	 * Row to scroll to after each rebuild, loaded from the saved first visible position; every
	 * sort click sets it to -1 so the reordered list starts at the top.
	 */
	private int selectedIndex = -1;

	/**
	 * listIndex and listIndexUnique are only read from and written back to AnalyticsTracker here;
	 * nothing else in this class uses them.
	 */
	private int listIndex = -1;

	private int listIndexUnique = -1;

// -----------------------------------------------------------------

	// data

	// Sort order

	private int sortMode = -1;

	/**
	 * The same instance is handed to each new CountryAdapter, so it is cleared and refilled in
	 * place rather than replaced.
	 */
	private ArrayList<CountryItem> displayedCountries = new ArrayList<CountryItem>();

	/**
	 * Stays null when the no-arg constructor is used, in which case applyFilterAndSort returns at
	 * once and the list stays empty.
	 */
	private ArrayList<CountryData> allCountries = null;

	private CountryAdapter countryAdapter = null;

// -----------------------------------------------------------------

	public CountryListFragment() {
	}

	@SuppressLint("ValidFragment")
	public CountryListFragment(Context context, Handler messageHandler, ArrayList<CountryData> countries) {
		// messageHandler here names the constructor parameter; the same-named field declared at
		// the end of the class is only assigned after this super call returns.
		super(context, R.layout.activity_main_fragment_list, messageHandler);
		allCountries = countries;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	// -----------------------------------------------------------------

	// get comparator

	public class CountrySortComparator implements Comparator<CountryItem> {

		Locale collatorLocale;

		/**
		 * Modes: 1 sorts names Z to A by negating the collator, 2 sorts A to Z, 5 and 7 put the
		 * largest area or population first, 6 and 8 the smallest first; any other value makes
		 * every pair compare equal.
		 */
		int sortMode;

		/**
		 * Shared scratch result reset on each compare, so one instance must not serve several
		 * sorts at once.
		 */
		int comparisonResult = 0;

		public CountrySortComparator(Locale locale, int sortModeOption) {
			collatorLocale = locale;
			sortMode = sortModeOption;
		}

		@Override
		public int compare(CountryItem lhs, CountryItem rhs) {

			// A collator is fetched on every comparison, so name order follows the default
			// locale's collation rules rather than raw character codes.
			Collator collator = Collator.getInstance(collatorLocale);

			comparisonResult = 0;

			if (sortMode == 1) {
				comparisonResult = -collator.compare(lhs.getName(), rhs.getName());
			}
			if (sortMode == 2) {
				comparisonResult = collator.compare(lhs.getName(), rhs.getName());
			}

			if (sortMode == 5) {
				// Equal areas leave the result at 0, and since Collections.sort is stable, tied
				// rows keep their filtering order.
				if (lhs.getArea() > rhs.getArea()) {
					comparisonResult = -1;
				}
				if (lhs.getArea() < rhs.getArea()) {
					comparisonResult = 1;
				}
			}
			if (sortMode == 6) {
				if (lhs.getArea() < rhs.getArea()) {
					comparisonResult = -1;
				}
				if (lhs.getArea() > rhs.getArea()) {
					comparisonResult = 1;
				}
			}

			if (sortMode == 7) {
				if (lhs.getPopulation() > rhs.getPopulation()) {
					comparisonResult = -1;
				}
				if (lhs.getPopulation() < rhs.getPopulation()) {
					comparisonResult = 1;
				}
			}
			if (sortMode == 8) {
				if (lhs.getPopulation() < rhs.getPopulation()) {
					comparisonResult = -1;
				}
				if (lhs.getPopulation() > rhs.getPopulation()) {
					comparisonResult = 1;
				}
			}

			return comparisonResult;
		}

	}

	// -----------------------------------------------------------------

	private void applyFilterAndSort(final boolean forceRefresh, final int sortMode) {

		try {

			// With no source data, displayedCountries is left as it is and no sort is applied.
			if (allCountries == null) {
				return;
			}

			// apply filter if the list is empty or a refresh is forced
			if (displayedCountries.size() == 0 || forceRefresh) {
				// A row is kept only if kind != 0, rank > 0 and, for a non-empty filter, its
				// upper-cased name contains filterText. For example, filter "LAND" keeps "Finland"
				// because "FINLAND" contains it.
				displayedCountries.clear();
				Locale locale = Locale.getDefault();

				for (int index = 0; index < allCountries.size(); index ++) {
					try {
						CountryData countryData = allCountries.get(index);
						if (countryData.kind != 0) {
							String theName = countryData.details.name;
							boolean match = true;
							if (!filterText.equals("")) {
								match = theName.toUpperCase(locale).contains(filterText);
							}
							if (match) {
								if (countryData.rank > 0) {
									displayedCountries.add(new CountryItem(countryData.id,
											theName,
											"",
											countryData.details.area,
											countryData.details.population,
											countryData.details.gdp,
											countryData.flagResId,
											null,
											null));
								}
							}
						}
					} catch (Exception e) {
						// An entry that throws, such as one whose details is null, is skipped
						// without stopping the loop.
						continue;
					}
				}
			}

		} catch (Exception e) {
			return;
		}

		// apply sort list

		try {

			// -1 keeps the current order; the text watcher passes it and then sorts with the
			// unchanged mode itself.
			if (sortMode != -1) {

				// toggle the direction of the requested sort

				if (sortMode == 1 || sortMode == 2) {
					// A request names a pair, not a direction: if the pair's first mode is current
					// the second is chosen, otherwise the first. For example, current 1 and a name
					// click gives 2; current 5 and a name click gives 1. Passing the current mode,
					// as setupViews does, therefore flips it.
					if (this.sortMode == 1) {
						this.sortMode = 2;
					} else {
						this.sortMode = 1;
					}
				}

				if (sortMode == 5 || sortMode == 6) {
					if (this.sortMode == 5) {
						this.sortMode = 6;
					} else {
						this.sortMode = 5;
					}
				}

				if (sortMode == 7 || sortMode == 8) {
					if (this.sortMode == 7) {
						this.sortMode = 8;
					} else {
						this.sortMode = 7;
					}
				}

				Locale locale = Locale.getDefault();
				Collections.sort(displayedCountries, new CountrySortComparator(locale, this.sortMode));
			}

		} catch (Exception e) {

		}

	}

	// rebuild the adapter and refresh the list
	private void updateCountryList() {

		try {

			// A new adapter is built on every refresh and the listeners are attached again; the
			// adapter gets this class's messageHandler field, whose callback returns true for
			// every message.
			countryAdapter = new CountryAdapter(requireActivity().getApplicationContext(), R.layout.item_country_list,
					displayedCountries, messageHandler);

			countryList.setAdapter(countryAdapter);

			attachListListeners(countryList);

			// Shows how many rows passed the filter.
			infoText.setText("" + AppUtils.intToString(displayedCountries.size()));

			// A selectedIndex of 0 or below leaves the list at its default top position.
			if (displayedCountries.size() > 0 && selectedIndex > 0) {
				countryList.setSelection(selectedIndex);
			}
			
			updateSortButtons();
			
			
		} catch (Exception e) {

		}
	}

	// -----------------------------------------------------------------

	private void onCountryClicked(final AdapterView<?> parent, View view, final int position, final long id) {
		try {
			// Message 20 carries the clicked CountryItem, or null when position is outside
			// displayedCountries.
			postMessage(20, getCountry(position));			
		} catch (Exception e) {

		}

	}

	
	
	/**
	 * Resets all three labels, then appends a down arrow to the active header for modes 1, 5 and 7
	 * or an up arrow for 2, 6 and 8; mode -1 leaves all of them plain.
	 */
	private void updateSortButtons() {
		
		flagButton.setText("");
		
		countrySortButton.setText(getResources().getString(R.string.s_country));
		areaSortButton.setText(getResources().getString(R.string.s_area));
		populationSortButton.setText(getResources().getString(R.string.s_population));
		
		if (sortMode == 1) {
			countrySortButton.setText(getResources().getString(R.string.s_country)+getResources().getString(R.string.d_array_down));
		}
		if (sortMode == 2) {
			countrySortButton.setText(getResources().getString(R.string.s_country)+getResources().getString(R.string.d_array_up));
		}
		if (sortMode == 5) {
			areaSortButton.setText(getResources().getString(R.string.s_area)+getResources().getString(R.string.d_array_down));
		}
		if (sortMode == 6) {
			areaSortButton.setText(getResources().getString(R.string.s_area)+getResources().getString(R.string.d_array_up));
		}
		if (sortMode == 7) {
			populationSortButton.setText(getResources().getString(R.string.s_population)+getResources().getString(R.string.d_array_down));
		}
		if (sortMode == 8) {
			populationSortButton.setText(getResources().getString(R.string.s_population)+getResources().getString(R.string.d_array_up));
		}

		
	}
	
	
	// -----------------------------------------------------------------

	@Override
	public void onPause() {
		super.onPause();
		onPauseHook();
	}

	@Override
	protected void initViews(View myMainView, Bundle savedInstanceState) {
		try {
			// Any lookup or cast failure here is swallowed, which also skips setupViews.
			countryList = (ListView) myMainView.findViewById(R.id.amfl_lv_country_list);

			searchBox = (EditText) myMainView.findViewById(R.id.amfl_et_names_servcice);
			clearButton = (ImageButton) myMainView.findViewById(R.id.amfl_ib_reset);

			infoText = (TextView) myMainView.findViewById(R.id.amfl_tv_info_data);

			// header - sort buttons
			flagButton = (Button) myMainView.findViewById(R.id.lvhg_btn_Flag);
			countrySortButton = (Button) myMainView.findViewById(R.id.lvhg_btn_Country);
			areaSortButton = (Button) myMainView.findViewById(R.id.lvhg_btn_Area);
			populationSortButton = (Button) myMainView.findViewById(R.id.lvhg_btn_Populatiuon);

			setupViews();
		} catch (Exception e) {
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	// -----------------------------------------------------------------

	@Override
	protected void onPauseHook() {
		AnalyticsTracker at = new AnalyticsTracker(requireActivity().getApplicationContext());
		at.setString(AnalyticsTracker.KEY_FILTER, filterText);
		// Saved under KEY_POSITION and read back as selectedIndex by loadPreferences.
		at.setInt(AnalyticsTracker.KEY_POSITION, countryList.getFirstVisiblePosition());
		at.setInt(AnalyticsTracker.KEY_LIST_INDEX, listIndex);
		at.setInt(AnalyticsTracker.KEY_LIST_INDEX_UNIQUE, listIndexUnique);
	}

	protected void setupViews() {

		try {

			if (refreshOnStart) {
				onDataReady();
			}

			loadPreferences();

			// Preferences are loaded before this setText, and the watcher is added only
			// afterwards, so restoring the saved filter does not trigger a rebuild.
			searchBox.setText(filterText);

			searchBox.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					try {
						String typedText = searchBox.getText().toString();
						Locale locale = Locale.getDefault();
						filterText = typedText;
						filterText = filterText.toUpperCase(locale);
						// Rebuilds without toggling, then sorts with the current mode so the
						// chosen direction survives typing.
						applyFilterAndSort(true, -1);
						Collections.sort(displayedCountries, new CountrySortComparator(locale, sortMode));
						updateCountryList();
					} catch (Exception e) {
					}

				}
			});

			clearButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Clearing the text fires the watcher, which rebuilds the full unfiltered
						// list.
						searchBox.setText("");
					} catch (Exception e) {

					}
				}
			});

			// header, sort control listeners

			flagButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// n/a
				}

			});

			countrySortButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Drops the restored position so the newly sorted list starts at the top.
					selectedIndex = -1;
					applyFilterAndSort(true, 1);
					updateCountryList();
				}
			});

			areaSortButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedIndex = -1;
					applyFilterAndSort(true, 5);
					updateCountryList();
				}
			});

			populationSortButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedIndex = -1;
					applyFilterAndSort(true, 7);
					updateCountryList();
				}
			});

			// On a first run displayedCountries is empty, so the filter runs even though
			// forceRefresh is false.
			applyFilterAndSort(false, sortMode);
			updateCountryList();

		} catch (Exception e) {

		}

	}

// =========================================================================

// =========================================================================

	public CountryItem getCountry(int index) {
		CountryItem country = null;
		try {
			// Returns null for an index outside the current list.
			country = displayedCountries.get(index);
		} catch (Exception e) {
		}
		return country;
	}

// =========================================================================

	// -------------------------------------------------------------------------

	protected void loadPreferences() {

		AnalyticsTracker at = new AnalyticsTracker(requireActivity().getApplicationContext());

		// Comes back already upper-cased, as it was stored on pause.
		filterText = at.getString(AnalyticsTracker.KEY_FILTER, "");
		selectedIndex = at.getInt(AnalyticsTracker.KEY_POSITION);
		listIndex = at.getInt(AnalyticsTracker.KEY_LIST_INDEX);
		listIndexUnique = at.getInt(AnalyticsTracker.KEY_LIST_INDEX_UNIQUE);

	}

// -------------------------------------------------------------------------
// Override as required

	public void onDataReady() {

	}

// images are loaded only once scrolling has stopped

	public void attachListListeners(final ListView listView) {

		// While the list moves the adapter pauses image loading; once it stops, every visible
		// child's holder is checked, images are requested for items missing either icon, and the
		// adapter is told to redraw.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				try {

					CountryAdapter listAdapter = (CountryAdapter) listView.getAdapter();

					if (scrollState != SCROLL_STATE_IDLE) {
						listAdapter.imagesPaused = true;
					} else {
						listAdapter.imagesPaused = false;

						int i = 0;
						final int count = view.getChildCount();
						ImageView im = null;
						while (i < count) {
							CountryItem d = null;
							CountryAdapter.CountryHolder h = null;
							h = (CountryAdapter.CountryHolder) view.getChildAt(i).getTag();
							if (h != null) {
								im = h.imageView;
							}
							d = h.item;
							if (d != null) {
								if (d.getIcon() == null || h.item.getLittleIcon() == null) {
									// i is the child's index among the visible rows, not its
									// adapter position.
									listAdapter.loadImageAsync(i, im, h.item);
								}
							}
							i++;
						}

						listAdapter.notifyDataSetChanged();
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					onCountryClicked(parent, view, position, id);
				} catch (Exception e) {

				}

			}
		});

	}

	// ==========================================================================

	// Message
	class NullHandlerCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			int message = msg.what;
			switch (message) {

			default:
				break;
			}
			// Returns true for every what, so the message counts as handled and no message
			// triggers any action.
			return true;
		}
	}

	/**
	 * Given to each CountryAdapter; separate from the handler passed to the constructor.
	 */
	Handler		messageHandler = new Handler(new NullHandlerCallback());

	// ==========================================================================

}
