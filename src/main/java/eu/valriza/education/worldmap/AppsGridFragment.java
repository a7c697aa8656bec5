/*
 * Shows a two-column grid of app entries read from a nested integer resource array, and opens a
 * link when an entry is clicked. onCreateView inflates the layout and calls initViews, which fills
 * the shared items list through loadItems only when that list is empty, then calls setupGrid to
 * bind an ImageGridAdapter to it. The adapter is given the handler, and its AppClickCallback turns
 * a message with what == 1 into a URL open plus a tracker timestamp. A scroll listener sets a
 * pause flag while the grid moves and, once it is idle, requests icons still missing on the
 * visible rows.
 */
package eu.valriza.education.worldmap;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.adapter.ImageGridAdapter;
import app.util.AppUtils;
import app.util.DateUtils;
import results.AppItem;
import app.settings.AnalyticsTracker;

import java.util.ArrayList;

public class AppsGridFragment extends Fragment {  	

	private GridView gridView;
	/**
	 * Backing list shared with the adapter; it lives in the fragment, not the view, so a recreated
	 * view reuses it and loadItems runs only while it is still empty.
	 */
	private ArrayList<AppItem> items = new ArrayList<AppItem>();
	private ImageGridAdapter adapter = null;
	/**
	 * Handed to the adapter; it is bound to the looper of the thread that constructs the fragment,
	 * and AppClickCallback handles its messages.
	 */
	Handler handler = new Handler(new AppClickCallback());
	/**
	 * Rows of four ints from readAppArray: an int value followed by three resource ids.
	 */
	private int[][] appRows;
	
	public AppsGridFragment()  { }

	/** set listeners */
    private void attachScrollListener(GridView view) {
    	
		view.setOnScrollListener(new AbsListView.OnScrollListener() {
	    	
	    	@Override
	    	public void onScrollStateChanged(AbsListView view, int scrollState) {
        		try {
    		    	ImageGridAdapter grid = (ImageGridAdapter)gridView.getAdapter();
    		    	if(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
    		    		// Any non-idle state, touch scroll or fling, sets imagesPaused; only the
    		    		// idle state clears it and triggers the catch-up pass below.
    		    		grid.imagesPaused = true;
    		    	} else {
    		    		grid.imagesPaused = false;
    		    		
    		            final int count = view.getChildCount();
    		            // Only the currently attached child views are walked, so i is the index
    		            // within the visible window, not the item's position in items, and that
    		            // index is what loadImageAsync receives.
    		            for (int i = 0; i < count; i++) {
    		                final View child = view.getChildAt(i);
    		                final ImageGridAdapter.GridHolder h = (ImageGridAdapter.GridHolder)child.getTag();                                
    	                	// Children without a GridHolder tag are skipped, and an item whose
    	                	// icon is already set is not requested again.
    	                	if(h != null) {
    	                        final ImageView image = h.imageView;
    	                        final AppItem it = h.item;
    	                        if(it.icon == null) {
    	                        	grid.loadImageAsync(i, image, it);
    	                        }
    		                }
    		            }
    		            grid.notifyDataSetChanged();
    		    	}
        		} catch(Exception e) {}
	        }
	    	
	    	@Override
		    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) { }
	    });
    }
    
    /**
     * Load items
     */
    private void loadItems() {
    	
		// Cleared first so a repeated call does not append duplicates.
		items.clear();
		
    	int i = 0;
    	
		// If readAppArray returns null, reading its length throws; the exception reaches
		// initViews' catch, which leaves items empty and skips setupGrid.
		appRows = readAppArray(requireActivity().getApplicationContext(), R.array.array_apps2);
		for(i=0; i<appRows.length; i++) {
			// Arguments follow readAppArray's column order; the icon starts null, which is what
			// the idle scroll pass treats as still to load.
			items.add(new AppItem(appRows[i][0], appRows[i][1], appRows[i][2], appRows[i][3], null));
		}
    }
    
	/**
	 * onBeforeSetup runs before the adapter exists, so a subclass can adjust items first; an
	 * exception anywhere below is caught and leaves the grid partly configured.
	 */
	protected void setupGrid() {

		try {
	        /** hook */
			onBeforeSetup();			
			
	    	adapter = new ImageGridAdapter(requireActivity().getApplicationContext(), R.layout.item_gridview_promoting, items, handler);
	    	gridView.setAdapter(adapter);
	    	
			// 8 dp converted to pixels for this display, e.g. 16.0 at density 2.0; the int casts
			// below truncate it and it is used for all four paddings and both spacings.
			float basePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
			gridView.setNumColumns(2);
	    	gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
	    	gridView.setPadding((int)basePadding, (int)basePadding, (int)basePadding, (int)basePadding);
	    	gridView.setHorizontalSpacing((int)basePadding);
	    	gridView.setVerticalSpacing((int)basePadding);
	    	
	    	/** scroll to 1st item */
	    	gridView.setSelection(1);

	        /** listen to scrolling */
			attachScrollListener(gridView);

		} catch(Exception e) { }
    }
    
	/**
	 * Must run after inflation because it looks the grid up by id in the inflated view.
	 */
	protected void initViews(View view, Bundle savedInstanceState) {

        try {
        	gridView = (GridView)view.findViewById(R.id.amfa_gv_main);
        	
        	/** load items */
        	if(items.size() == 0) {
        		loadItems();
        	}
        	
        	/** setup data grid */
    		setupGrid();

		} catch(Exception e) { }
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_apps, container, false);

		/** initialize views */
		initViews(view, savedInstanceState);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();

		/** hook */
		onPauseHook();
	}
	
	//reads rows of four values from an array of typed arrays
	public int[][] readAppArray(Context context, int arrayId) {
	    // Each outer entry names an inner typed array, from which index 0 is read as an int and
	    // indices 1 to 3 as resource ids, each defaulting to 0. A zero or negative id returns null
	    // at once; an exception is swallowed and ar is returned as it stood, null if the failure
	    // came before allocation, otherwise with unread rows left at zero.
	    if (arrayId > 0) {
	    	int[][] ar = null;
		    try {
			    Resources res = context.getResources();
			    TypedArray outerArray = res.obtainTypedArray(arrayId);
			    int arrayLength = outerArray.length();
			    ar = new int[arrayLength][4];
			    for (int i = 0; i < arrayLength; i++) {
			        int id = outerArray.getResourceId(i, 0);
			        TypedArray array = res.obtainTypedArray(id);
			        ar[i][0] = array.getInt(0, 0);
			        ar[i][1] = array.getResourceId(1, 0);
			        ar[i][2] = array.getResourceId(2, 0);
			        ar[i][3] = array.getResourceId(3, 0);
			        // Each inner TypedArray is recycled right after its row is copied, and the
			        // outer one after the loop.
			        array.recycle();
			    }
			    outerArray.recycle();
		    } catch (Exception e) {
		    }
		    return ar;
	    } else {
		    return null;
	    } 
	}
	
    //hook for subclasses
    protected void onPauseHook() { }
    
    //hook for subclasses
    protected void onBeforeSetup() { }

	/**
	 * Only what == 1 with a non-null AppItem is acted on; every message is reported as handled by
	 * returning true.
	 */
	class AppClickCallback implements Handler.Callback {
		@Override
		public boolean handleMessage(Message msg) {
			if(msg.what == 1) {
	    		Object obj = msg.obj;
	    		if(obj != null) {
	    			// The URL is the tf_www_play_google_com string followed by the string at the
	    			// item's packageResId.
	    			final AppItem item = (AppItem)obj;
	    			
	    			AppUtils.openUrl(requireActivity().getApplicationContext(), 
	    					getResources().getString(R.string.tf_www_play_google_com) + getResources().getString(item.packageResId));

	    	    	/** track event */
	    	    	AnalyticsTracker tracker = new AnalyticsTracker(requireActivity().getApplicationContext());
	    	    	// Records the click time under KEY_APP_CLICK, using a tracker created for each
	    	    	// click.
	    	    	tracker.setLong(AnalyticsTracker.KEY_APP_CLICK, DateUtils.currentTimeMillis());
	    		}
			}
			return true;
		}
	}
}
