/*
 * Shows the stored maps as a searchable, sortable list. loadMaps copies rows from DbAccess into
 * the maps field, filtered by the upper-cased search text, then sorts them with MapComparator and
 * numbers them from 1. showMaps binds the result to a RankingAdapter. Search text, search mode,
 * scroll position and sort order are read through AnalyticsTracker in restoreState before the
 * first load and saved again in onPauseHook. Taps, context-menu choices and the floating button
 * are passed on as numbered messages through postMessage. Because the list has a non-selectable
 * header, list positions run one ahead of indexes into maps.
 */
package eu.valriza.education.worldmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.settings.AnalyticsTracker;

import app.util.AppUtils;
import app.util.DbAccess;
import app.adapter.RankingAdapter;
import app.db.MapEntity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class MapsListFragment
	extends BaseFragment
{
	private TMApplication app;
	/**
	 * Holds copies of the database rows, each created with rank 0 and renumbered after sorting; it
	 * is rebuilt only when empty or when a reload is requested.
	 */
	private ArrayList<MapEntity> maps = new ArrayList<MapEntity>() ;
	
	/**
	 * Kept upper-cased in the default locale; an empty value means no filtering.
	 */
	private String  searchText       = ""  ;
	/**
	 * -1 means no saved scroll position; it is reset to -1 whenever the sort order changes.
	 */
	private int     savedPosition    = -1 ;
	/**
	 * While true, the search field's TextWatcher ignores edits, so initial setup does not trigger
	 * extra reloads.
	 */
	private boolean updatingSearch   = false ;
	
	/**
	 * Only "02" compares the search text against map names; with any other mode and a non-empty
	 * search, the key is "", which contains no non-empty text, so no row matches.
	 */
	private String searchMode = "02" ;
	/**
	 * Uses the codes read by MapComparator: "01"/"02" for name and "03"/"04" for date.
	 */
	private String sortOrder = "01" ;
	
	private ListView      mapsList = null ;
	private EditText      searchField = null ;
	private ImageButton   resetButton = null ;
	private TextView      infoText = null ;
	private Button        searchByDataButton = null ;
	private FloatingActionButton fabButton = null ;
	private Button        sortByNameButton = null ;
	private Button        sortByDateButton = null ;
	
	private RankingAdapter mapsAdapter = null ;
	
	public MapsListFragment ()
	{
		
	}
	
	@SuppressLint("ValidFragment")
	public MapsListFragment (Context context, Handler handler)
	{
		super (context, R.layout.fragment_list_maps, handler) ;
	}
	
	AnalyticsTracker prefs = null ;
	Handler handler3 = new Handler (new HandlerCallback ()) ;
	
	/**
	 * With reload false and rows already loaded, the filter step is skipped but the existing rows
	 * are still re-sorted and renumbered. A null result from DbAccess leaves maps as it was and
	 * skips sorting.
	 */
	private void loadMaps (boolean reload)
	{
		try
		{
			List<MapEntity> allMaps = DbAccess.listItems (app) ;
			if (allMaps == null)
			{
				return ;
			}
			// A row that throws is skipped by the inner catch, so one bad row does not abort the
			// load.
			if ((maps.size () == 0) || (reload == true))
			{
				maps.clear () ;
				int size = allMaps.size () ;
				MapEntity map ;
				String key ;
				Locale locale = Locale.getDefault () ;
				for (int i = 0 ; i < size ; i++)
				{
					try
					{
						map = allMaps.get (i) ;		
						if (searchText.equals ("") == false)
						{
							if (searchMode.equals ("02") == true)
							{
								key = map.getName () ;
							}
							else
							{
								key = "" ;
							}
						}
						else
						{
							key = "" ;
						}
						if (searchText.equals ("") == true)
						{
							maps.add (new MapEntity (map.getId (), map.getName (), map.getType (), map.getDti (), map.getIdentyf (), 0)) ;
						}
						else if (key.toUpperCase (locale).contains (searchText) == true)
						{
							maps.add (new MapEntity (map.getId (), map.getName (), map.getType (), map.getDti (), map.getIdentyf (), 0)) ;
						}
					}
					catch (Exception ex)
					{
						
					}
				}
			}
			// sortujemy
			Locale locale = Locale.getDefault () ;
			// Sorting happens after filtering and uses a Collator for the default locale, so names
			// follow that locale's ordering.
			Collections.sort (maps, new MapComparator (locale, sortOrder)) ;
			// ponumerujmy teraz to co posortowalismy
			for (int i = 0 ; i < maps.size () ; i++)
			{
				// Ranks are 1-based positions in the sorted list, matching what the adapter shows.
				maps.get (i).setRank (i+1) ;
			}
		}
		catch (Exception ex)
		{
			
		}
	}

	/**
	 * Builds a new adapter over the same maps list on each call and re-attaches the listeners. The
	 * info text shows the row count.
	 */
	private void showMaps ()
	{
		try
		{
			mapsAdapter = new RankingAdapter (requireActivity ().getApplicationContext (), R.layout.item_maps_list, maps) ;
			mapsList.setAdapter (mapsAdapter) ;
			setListeners (mapsList) ;
			infoText.setText ("" + AppUtils.intToString (maps.size ())) ;
			if (maps.size () > 0)
			{
				// Only positive values are restored; 0 would be the header and -1 means none.
				if (savedPosition > 0)
				{
					mapsList.setSelection (savedPosition) ;
				}
			}
			refreshCount () ;
		}
		catch (Exception ex)
		{
		
		}
	}

	/**
	 * Marks only the active sort button with an arrow. For example, with sortOrder "02" the name
	 * button reads name plus the down string, and the date button shows the plain date label.
	 */
	private void updateSortUi ()
	{
		String name = getResources ().getString (R.string.s_name) ;
		String date = getResources ().getString (R.string.s_date) ;
		String up = getResources ().getString (R.string.d_array_up) ;
		String down = getResources ().getString (R.string.d_array_down) ;
		sortByNameButton.setText (sortOrder.equals ("01") ? name + up : sortOrder.equals ("02") ? name + down : name) ;
		sortByDateButton.setText (sortOrder.equals ("03") ? date + up : sortOrder.equals ("04") ? date + down : date) ;
	}
	
	private void setListeners (ListView list)
	{
		// The floating button is hidden while the list moves and shown again once scrolling goes
		// idle.
		AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener ()
		{
        	@Override 
        	public void onScrollStateChanged (AbsListView absListView, int scrollState)
			{
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
				{
					fabButton.show () ;
				}
				else
				{
	        		if (fabButton.isShown ())
	        		{
	        			fabButton.hide () ;
	        		}
				}
        	}

			@Override
			public void onScroll (AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			{

			}
        } ;
		list.setOnScrollListener (scrollListener) ;
		
		list.setOnItemClickListener (new AdapterView.OnItemClickListener ()
		{
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id)
			{
				try
				{
					onMapItemClick (parent, view, position, id) ;
				}
				catch (Exception ex)
				{

				}
			}
		}) ;
	}
	
	private void onMapItemClick (AdapterView<?> parent, View view, int position, long id)
	{
		try
		{
			// The list position includes the header, and getMapAt subtracts it; code 10 is also
			// what the context menu's show item posts.
			postMessage (10, getMapAt (position)) ;
		}
		catch (Exception ex)
		{
			
		}
	}
	
	private void refreshCount ()
	{
		
	}
	
	@Override
	public void onPause ()
	{
		super.onPause () ;
		// Saves search, sort and scroll state every time the fragment pauses.
		onPauseHook () ;
	}
    
	@Override
	protected void initViews (View view, Bundle savedInstanceState)
	{
		try
		{
			// All views must be found before setupListeners runs, because it uses every one of
			// them and performs the first load.
			app = (TMApplication) requireActivity ().getApplication () ;
			prefs = new AnalyticsTracker (requireActivity ().getApplicationContext ()) ;
			// lista glowna ...
			mapsList = (ListView) view.findViewById (R.id.amfm_lv_maps_list) ;
			searchField = (EditText) view.findViewById (R.id.amfm_et_names_servcice) ;
			infoText = (TextView) view.findViewById (R.id.amfm_tv_info_data) ;
			searchByDataButton = (Button) view.findViewById (R.id.amfm_btn_search_by_data) ;
			// nagłówek jak się patrzy ...
	    	View header = View.inflate (requireActivity (), R.layout.item_maps_list_header, null) ;
	       	// The header is added as non-selectable and before any adapter is set. This shift by
	       	// one is what getMapAt undoes.
	       	mapsList.addHeaderView (header, null, false) ;
	       	// przycisk reset ....
	       	resetButton = (ImageButton) view.findViewById (R.id.amfm_ib_reset) ;
	    	// sortowanie ..
	    	sortByNameButton = (Button) view.findViewById (R.id.imlh_btn_Name) ;
	    	sortByDateButton = (Button) view.findViewById (R.id.imlh_btn_Date) ;
			fabButton = (FloatingActionButton) view.findViewById (R.id.amfm_fab_button) ;

			setupListeners () ;
			// Enables the long-press menu built in onCreateContextMenu.
			registerForContextMenu (mapsList) ;
		}
		catch (Exception ex)
		{
			
		}
	}
	
	@Override
	public void onSaveInstanceState (Bundle savedInstanceState)
	{
		super.onSaveInstanceState (savedInstanceState) ;
	}
	
	@Override
	protected void onPauseHook ()
	{
		// The stored scroll position is the first visible list position, which counts the header,
		// so it matches what setSelection expects on restore.
		AnalyticsTracker prefs = new AnalyticsTracker (requireActivity ().getApplicationContext ()) ;
		prefs.setString (AnalyticsTracker.SEARCH_TEXT, searchText) ;
		prefs.setString (AnalyticsTracker.SEARCH_MODE, searchMode) ;
    	prefs.setInt (AnalyticsTracker.SCROLL_POSITION, mapsList.getFirstVisiblePosition ()) ;
    	prefs.setString (AnalyticsTracker.SORT_ORDER, sortOrder) ;
	}

	@SuppressWarnings("synthetic-access")
	protected void setupListeners ()
	{
		try
		{
			// Restoring comes first so the field, the filter and the sort all start from the saved
			// values.
			restoreState () ;
			updatingSearch = true ;
			searchField.setText (searchText) ;
			searchField.addTextChangedListener (new TextWatcher ()
			{
		             public void afterTextChanged (Editable s)
		             {
		            	 try
		            	 {
		            		 if (updatingSearch == true)
		            		 {
		            			 return ;
		            		 }
							 // Re-reads and upper-cases the whole field, then reloads from the
							 // database so the new filter applies to every row.
							 String typedText = MapsListFragment.this.searchField.getText ().toString () ;
							 Locale locale = Locale.getDefault () ;
							 typedText = typedText.toUpperCase (locale) ;
							 searchText = typedText ;
							 loadMaps (true) ;
							 showMaps () ;
		            	 }
		            	 catch (Exception ex)
		            	 {
		            		 
		            	 }
		             }

		             public void beforeTextChanged (CharSequence s, int start, int count, int after)
		             {

		             }

					@Override
					public void onTextChanged (CharSequence s, int start, int before, int count)
					{

					}
		    } );
			searchByDataButton.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					// Forces the name search mode and reapplies the current search text.
					searchMode = "02" ;
					loadMaps (true) ;
					showMaps () ;
					updateSortUi () ;
				}
			});

			resetButton.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					// Clearing the field fires the watcher, which reloads with an empty search and
					// so shows every row.
					MapsListFragment.this.searchField.setText ("") ;
				}
			});

			sortByNameButton.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					// Toggles between name ascending and descending; from either date order it
					// switches to name ascending.
					sortOrder = sortOrder.equals ("01") ? "02" : "01" ;
					savedPosition = -1 ;
					loadMaps (true) ;
					showMaps () ;
					updateSortUi () ;
				}
			});

			sortByDateButton.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					// Toggles between date ascending and descending; from either name order it
					// switches to date ascending.
					sortOrder = sortOrder.equals ("03") ? "04" : "03" ;
					savedPosition = -1 ;
					loadMaps (true) ;
					showMaps () ;
					updateSortUi () ;
				}
			});
			
			fabButton.setOnClickListener (new View.OnClickListener ()
			{
				@Override
				public void onClick (View v)
				{
					DbAccess.listItems (app) ;
					// Posts code 13 with no map attached.
					postMessage (13, null) ;
				}
			});

			setListeners (mapsList) ;
			// reload is false, so rows kept from an earlier load are reused, then re-sorted.
			loadMaps (false) ;
			showMaps () ;
			updateSortUi () ;
			// Re-enables the watcher only after the initial load, so the programmatic setText
			// above cannot trigger a reload.
			updatingSearch = false ;
		}
		catch (Exception ex)
		{
			
		}
	}
	
	/**
	 * Converts a list position to a maps index by subtracting the header. For example, position 1
	 * gives maps[0]; position 0 or a position past the end gives null through the caught
	 * exception.
	 */
	public MapEntity getMapAt (int position)
	{
		MapEntity map = null ;
		try
		{
			map = maps.get (position - 1) ;
		}
		catch (Exception ex)
		{
			
		}
		return (map) ;
	}
	
	protected void restoreState ()
	{
		AnalyticsTracker prefs = new AnalyticsTracker (requireActivity ().getApplicationContext ()) ;
		searchText = prefs.getString (AnalyticsTracker.SEARCH_TEXT, "") ;
		// an empty stored value (as seeded) keeps the field's own default
		String mode = prefs.getString (AnalyticsTracker.SEARCH_MODE, "") ;
		searchMode = mode.equals ("") ? searchMode : mode ;
		// Read without a default, so whatever getInt returns for a missing key becomes the restore
		// position.
		savedPosition = prefs.getInt (AnalyticsTracker.SCROLL_POSITION) ;
		String order = prefs.getString (AnalyticsTracker.SORT_ORDER, "") ;
    	sortOrder = order.equals ("") ? sortOrder : order ;
	}

	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated (savedInstanceState) ;
	}
	
	public class MapComparator
		implements Comparator <MapEntity>
	{
		int order = 0 ;
		Locale locale = null ;
		String sortKey = null ;
		Collator collator = null ;
		
		public MapComparator (Locale locale, String sortKey)
		{
			this.locale = locale ;
			this.sortKey = sortKey ;
			// The collator gives locale-aware name comparison instead of plain character order.
			this.collator = Collator.getInstance (locale) ;
		}		
		
		// "01"/"02": by name, ascending/descending; "03"/"04": by date, ascending/descending
		@Override
		public int compare (MapEntity lhs, MapEntity rhs)
		{
			// Any other key leaves order 0, so all items compare equal. For "04" with dti values 5
			// and 9, Long.compare gives -1, which is negated to 1, so 9 sorts first.
			order = 0 ;
			if (sortKey.equals ("01") || sortKey.equals ("02"))
			{
				order = collator.compare (lhs.getName (), rhs.getName ()) ;
			}
			else if (sortKey.equals ("03") || sortKey.equals ("04"))
			{
				order = Long.compare (lhs.getDti (), rhs.getDti ()) ;
			}
			if (sortKey.equals ("02") || sortKey.equals ("04"))
			{
				order = -order ;
			}
    		return (order) ;
		}
		
	}

	class HandlerCallback
		implements Handler.Callback
	{

		@Override
		public boolean handleMessage (Message message)
		{
			return (true) ;
		}

	}

	@Override
	public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu (menu, v, menuInfo) ;
		try
		{
			// If the position maps to no row, getName throws before any item is added, and the
			// catch leaves the menu empty.
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo ;
			String header = getResources ().getString (R.string.s_map) ;
			MapEntity map = getMapAt (info.position) ;
			String name = map.getName () ;
			menu.add (Menu.NONE, 1, Menu.NONE, getResources ().getString (R.string.d_edit)) ;
			menu.add (Menu.NONE, 2, Menu.NONE, getResources ().getString (R.string.d_delete)) ;
			menu.add (Menu.NONE, 3, Menu.NONE, getResources ().getString (R.string.d_show)) ;
			
			// Only maps of type 1 get the extra reset item.
			if (map.getType () == 1)
			{
				menu.add (Menu.NONE, 5, Menu.NONE, getResources ().getString (R.string.b_reset)) ;
			}
			menu.setHeaderTitle (header + " '" + name + "'") ;
		}
		catch (Exception ex)
		{

		}
	}

	@Override
	public boolean onContextItemSelected (MenuItem item)
	{
		// Item ids 1, 2, 3 and 5 become message codes 11, 12, 10 and 17; other ids go to the
		// superclass, and any exception reports the item as unhandled.
		boolean handled = false ;
		try
		{
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo () ;
			MapEntity map = getMapAt (info.position) ;
			handled = true ;
			switch (item.getItemId ())
			{
				case 1:
					postMessage (11, map) ;
					break ;
				case 2:
					postMessage (12, map) ;
					break ;
				case 3:
					postMessage (10, map) ;
					break ;
				case 5:
					postMessage (17, map) ;
					break ;
				default:
					handled = super.onContextItemSelected (item) ;
					break ;
			}
		}
		catch (Exception ex)
		{
			handled = false ;
		}
		return handled ;
	}
	
	@Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.onCreateView (inflater, container, savedInstanceState) ;
	}


}
