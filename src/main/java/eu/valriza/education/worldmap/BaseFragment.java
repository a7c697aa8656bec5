/*
 * Base fragment that inflates the layout chosen by its constructor, creates an AnalyticsTracker,
 * then calls initViews so subclasses can fill the view. Context, layout id and handler are set
 * only by the three-argument constructor; with the no-argument one they keep 0 and null.
 * postMessage hides the keyboard and forwards a what code and payload to the handler, and onPause
 * runs onPauseHook, then AppUtils.checkSource.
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

import androidx.fragment.app.Fragment;

import app.util.AppUtils;
import app.settings.AnalyticsTracker;

public class BaseFragment extends Fragment { 
	
	AnalyticsTracker tracker = null; 
	
	public int layoutId;
	public Context context;
	public Handler handler;

	public BaseFragment()  { }

	@SuppressLint("ValidFragment")
	public BaseFragment(Context context, int layoutId, Handler handler)  { 
		try {
			this.context = context;
			this.layoutId = layoutId;
			this.handler = handler;
		} catch(Exception e) { }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(layoutId, container, false);

    	// Created before initViews so subclasses can use tracker there.
    	tracker = new AnalyticsTracker(requireActivity().getApplicationContext());
		
		/** setup views */
		setupViews(view);
		
		/** initialize views */
		initViews(view, savedInstanceState);
		
		return view;
	}

	/**
	 * Private and empty, so subclasses cannot override it; initViews is the extension point.
	 */
	private void setupViews(View view) { 
	}

	protected void initViews(View view, Bundle savedInstanceState) { 
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		// If onPauseHook throws, the catch also skips checkSource.
		try {
			/** hook */
			onPauseHook();
			
	    	/** check source */
	    	AppUtils.checkSource(1, "onPause");
		} catch(Exception e) { }
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
	}
	
    /**
     * Hide the keyboard and send a message to the handler
     * @param msg message code
     * @param data message payload
     */
	public void postMessage(int msg, Object data) {
		try {
	    	/** hide keyboard */
			AppUtils.hideKeyboard(requireActivity());
			
			// obtainMessage takes a pooled Message already targeted at this handler; arg1 and arg2
			// are reset to 0, so only what and obj carry data, and a null handler throws inside
			// the try and drops the message.
			Message message = handler.obtainMessage();
	        message.what = msg;
	        message.arg1 = 0;
	        message.arg2 = 0;
	        message.obj = data;
	        handler.sendMessage(message);
		} catch(Exception e) { }
	}

    /** hook */
    protected void onPauseHook() { }
}
