/*
 * Builds a four-row comparison table that totals values over two groups of countries selected on
 * the map, and shows it in a list with a row count. The constructor stores the source country list
 * and a compare mode, and BaseFragment's onCreateView calls initViews, which adds a header and
 * runs refreshList. refreshList runs resetState when pendingRefresh is set, then the prepareData
 * hook, then computeRows to fill rows, then bindAdapter to display them. Each country's
 * selectionMode puts it in the first or second group, and each row holds one label with a first
 * and a second value built across its group.
 */
package eu.valriza.education.worldmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ComparisonAdapter;
import app.map.CountryData;
import app.map.MapActions;
import app.util.AppUtils;
import results.CompareItem;
import results.CompareLabels;

import java.util.ArrayList;

public class CompareListFragment extends BaseFragment { 

	/**
	 * When true, refreshList runs the resetState hook before recomputing.
	 */
	boolean pendingRefresh = false;

	//ui
	private ListView listView = null;
	private TextView infoText = null;
	
	private String statusText = "";
	/**
	 * Row to scroll to after binding; only values above 0 are applied, so -1 and 0 both leave the
	 * list where it starts.
	 */
	private int selectedIndex = -1;
	private int savedIndexA = -1;
	private int savedIndexB = -1;
	private int sortMode = -1;
	/**
	 * Passed to ComparisonAdapter on every bind; set only by the four-argument constructor.
	 */
	private int compareMode = -1;
	
	//data
	private ArrayList<CompareItem> rows = new ArrayList<CompareItem>();
	/**
	 * Countries from source with SELECTED_MODE_1 or SELECTED_MODE_2 respectively and a
	 * details.count above 0; both lists are rebuilt by computeRows.
	 */
	private ArrayList<CountryData> firstCountries = new ArrayList<CountryData>();
	private ArrayList<CountryData> secondCountries = new ArrayList<CountryData>();
	/**
	 * The caller's list is kept by reference and read again whenever computeRows rebuilds.
	 */
	private ArrayList<CountryData> source = null;

	//adapter
	private ComparisonAdapter adapter = null;
	
	//handler
	Handler handler2 = new Handler(new NoOpCallback());
	
	public CompareListFragment()  { 
	}

	@SuppressLint("ValidFragment")
	public CompareListFragment(Context context, Handler h, ArrayList<CountryData> data, int mode)  { 
		super(context, R.layout.fragment_compare_list, h); 
		this.source = data;
		this.compareMode = mode;
	}
	
	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
        try {
        	listView = (ListView)view.findViewById(R.id.amcl_lv_country_list);
        	infoText = (TextView)view.findViewById(R.id.amcl_tv_info_data);
			
			// The header is added before any adapter is set and is not selectable; ListView counts
			// it in click positions, so position 0 in onRowClick is the header.
			View hv = View.inflate(requireActivity(), R.layout.listview_data_compare_header, null);
			listView.addHeaderView(hv, null, false);

			/** populate data */
        	refreshList();
		
		} catch(Exception e) { }
	}

	protected void refreshList() {
		try {
			if(pendingRefresh) {
				resetState();
			}
			
			/** load data */
			prepareData();
	
			/** compute */
			computeRows(false, sortMode, false);
			
			/** bind adapter */
			bindAdapter();
		} catch(Exception e) { }
	}

	/** prepare data */
	protected void prepareData() { 
		/** hook */
	}
	
	/** reset */
	public void resetState() { 
		/** hook */
	}
	
	/** bind adapter */
	private void bindAdapter() {
		
		try {
			// A new adapter is created on every call and wraps the same rows list.
			adapter = new ComparisonAdapter(
					requireActivity().getApplicationContext(), R.layout.item_compare_country_list, rows, 
					handler2, compareMode);
			listView.setAdapter(adapter);
			
			/** listeners */
			attachListeners(listView);
	
			/** update data */
			infoText.setText("" + AppUtils.intToString(rows.size()));
			
			/** select row */
			if(rows.size() > 0) {
				if(selectedIndex > 0) {
					listView.setSelection(selectedIndex);
				}
			}
		} catch(Exception e) { }
	}
	
    /** compute */
	private void computeRows(boolean forceRefresh, int mode, boolean reversed) { 
		// Rows are rebuilt only when rows is empty or forceRefresh is true; refreshList passes
		// false, so after the first build later refreshes keep the existing totals even if source
		// has changed.
		try {
			if(source == null)
				return;
			
			if(rows.size() == 0 || forceRefresh) {
				rows.clear();
				CompareLabels labels = new CompareLabels(requireActivity().getApplicationContext());
				
				/** row labels and ids */
				String data[][] = {
						{ labels.getLabel(101), AppUtils.longToString(101L) },
						{ labels.getLabel(102), AppUtils.longToString(102L) },
						{ labels.getLabel(103), AppUtils.longToString(103L) },
						{ labels.getLabel(1), AppUtils.longToString(1L) },
				};
				//reset
				firstCountries.clear();
				secondCountries.clear();
				// One row per entry of data, keyed by the numeric id parsed back from its text
				// form, with both values starting empty.
				for(int i=0; i<data.length; i++) {
					CompareItem r = new CompareItem(AppUtils.parseIntText(data[i][1]), data[i][0], "", "");
					rows.add(r);
				}
				for(int i=0; i<source.size(); i++) {
					try {
						CountryData c = source.get(i);
						// An exception on one entry, such as a null details, skips only that
						// entry.
						if(c.selectionMode == MapActions.SELECTED_MODE_1 && c.details.count > 0) {
							firstCountries.add(c);
						}
						if(c.selectionMode == MapActions.SELECTED_MODE_2 && c.details.count > 0) {
							secondCountries.add(c);
						}
					} catch(Exception e) { }
				}
				for(int i=0; i<firstCountries.size(); i++) {
					CountryData c = firstCountries.get(i);
					for(int j=0; j<data.length; j++) {
						int labelId = AppUtils.parseIntText(data[j][1]);
						// Never null here, since every id in data was given a row above.
						CompareItem row = findRowById(labelId);
						String v = "";
						// Row 101 collects names, each country appending " [name]", e.g. "" then "
						// [A]" then " [A] [B]". Other rows keep a running sum as text: both sides
						// are seeded with "0" so the other column shows 0 even when its group is
						// empty, then this country's labels.getValue is added, e.g. "0" plus 5
						// gives "5", plus 7 gives "12".
						if(labelId == 101) {
							v = row.getFirstValue();
							v += " [" + c.details.name + "]";
						} else {
							long value = labels.getValue(labelId, c);
							if(row.getFirstValue().equals(""))
								row.setFirstValue("0");
							if(row.getSecondValue().equals(""))
								row.setSecondValue("0");
							v = AppUtils.longToString(AppUtils.parseLongText(row.getFirstValue()) + value);
						}
						row.setFirstValue(v);
					}
				}
				// Same pass for the second group, writing the second value instead.
				for(int i=0; i<secondCountries.size(); i++) {
					CountryData c = secondCountries.get(i);
					for(int j=0; j<data.length; j++) {
						int labelId = AppUtils.parseIntText(data[j][1]);
						CompareItem row = findRowById(labelId);
						String v = "";
						if(labelId == 101) {
							v = row.getSecondValue();
							v += " [" + c.details.name + "]";
						} else {
							long value = labels.getValue(labelId, c);
							if(row.getSecondValue().equals(""))
								row.setSecondValue("0");
							if(row.getFirstValue().equals(""))
								row.setFirstValue("0");
							v = AppUtils.longToString(AppUtils.parseLongText(row.getSecondValue()) + value);
						}
						row.setSecondValue(v);
					}
				}
			}
		} catch(Exception e) { }
	}
	
	/**
	 * Linear search by type; returns the first match, or null when no row has that id.
	 */
	private CompareItem findRowById(int id) {
		for(int i=0; i<rows.size(); i++) {
			CompareItem row = rows.get(i);
			if(row.getType() == id)
				return row;
		}
		return null;
	}

	/**
	 * Attach listeners to list view
	 * @param listView
	 */
	public void attachListeners(ListView listView) {
		
		/** scroll listener */
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
		
			@Override
		    public void onScrollStateChanged(AbsListView view, int scrollState) {
				try {
					ComparisonAdapter adapter = (ComparisonAdapter)listView.getAdapter();
			    	if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			    		adapter.imagesPaused = true;
			    	} else {
			    		adapter.imagesPaused = false;
			    		adapter.notifyDataSetChanged();
			    	}
				} catch(Exception e) { }
	        }


			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
	    });
		
		/** click listener */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		try {
        			// Clicks go to onRowClick, which does nothing here; exceptions from an
        			// override are swallowed.
        			onRowClick(parent, view, position, id);
        		} catch(Exception e) { }
        	}
        });
	}

    /** hook */
	protected void onRowClick(AdapterView<?> parent, View view, int position, long id) {
    }
	
	/**
	 * Accepts and ignores every message sent to handler2, which the adapter receives.
	 */
	class NoOpCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			return true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		// BaseFragment.onPause also calls onPauseHook, so with this override the hook runs twice
		// per pause.
		super.onPause();
		
		/** hook */
		onPauseHook();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
    /** hook */
    @Override
    protected void onPauseHook() { }
}
