/*
 * Shows a session statistics panel: refreshStats reads the SessionStats held by TMApplication and
 * writes its log for the current level, the start and last times, the level and conf into four
 * text views. bindViews, called from onCreateView, wires clickable frames that change local state,
 * reset the stats, or post numeric command ids through sendCommand to the handler given to the
 * constructor, each followed by a refresh. sendCommand only queues a message, so the refresh right
 * after it shows the stats from before the command is handled.
 */
package eu.valriza.education.worldmap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import results.SessionStats;

import app.settings.AnalyticsTracker;

import app.util.DateUtils;

public class LogsFragment extends Fragment {

	/**
	 * Receives every command id; if it is null, sendCommand's catch swallows the resulting
	 * failure.
	 */
	private Handler					handler					= null;

	public LogsFragment(Handler handler) {
		this.handler = handler;
	}

	private TMApplication	app		= null;

	private TextView				logText				= null;
	private TextView				timeText			= null;
	private TextView				levelText			= null;
	private TextView				confText			= null;

	/**
	 * Log level passed to getLog; cycles 0 through 4 and back to 0.
	 */
	private int							level					= 0;
	/**
	 * Cycles through empty, A and B; saved under KEY_CONF on each change but never read back here,
	 * so a new view starts empty.
	 */
	private String 					conf					= "";

	private void refreshStats() {
		SessionStats s = app.getSessionStats();
		
		logText.setText(s.getLog(level));
		
		String lastTime = DateUtils.formatDate(s.getLastTime(),"HH:mm:ss");
		String sessionStart = DateUtils.formatDate(s.getStartTime(),"yyyy-MM-dd HH:mm:ss");
		timeText.setText("Start="+sessionStart+" last="+lastTime);
		levelText.setText("Level"+level);
		confText.setText("Conf"+conf);
	}

	protected void bindViews(View myFragmentMainLayout, Bundle savedInstanceState) {

		// A missing view or failed cast ends binding silently at that point, leaving every later
		// frame without a listener.
		try {

			app = (TMApplication) requireActivity().getApplication();
			logText = (TextView) myFragmentMainLayout.findViewById(R.id.fl_tv_logs);

			timeText = (TextView) myFragmentMainLayout.findViewById(R.id.fl_tv_time);
			levelText = (TextView) myFragmentMainLayout.findViewById(R.id.fl_tv_level);
			confText = (TextView) myFragmentMainLayout.findViewById(R.id.fl_tv_conf);

			FrameLayout fl = null;
			
			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_add_stat);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendCommand(108);
					refreshStats();
				}

			});
			
			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_reset);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					app.getSessionStats().reset();
					refreshStats();
				}

			});

			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_refersh);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					refreshStats();
				}

			});

			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_level);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
			
					// For example, 4 or any unexpected value goes back to 0.
					if (level == 0) level = 1; else
					if (level == 1) level = 2; else
					if (level == 2) level = 3; else
					if (level == 3) level = 4; else
					level = 0;
					refreshStats();
				}

			});
			
			
			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_conf);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
			
					if (conf.equals("")) conf = "A"; else
					if (conf.equals("A")) conf = "B"; else
					conf = "";
					
					AnalyticsTracker an = new AnalyticsTracker(requireActivity().getApplicationContext());
					an.setString(AnalyticsTracker.KEY_CONF, conf);
					
					refreshStats();
				}

			});
			
			// Hides the conf frame just bound, so its listener cannot be reached from the layout.
			fl.setVisibility(View.GONE);
			
			
			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_reload);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Both commands are queued in this order; refreshStats runs before either is
					// handled.
					sendCommand(109);
					sendCommand(110);
					refreshStats();
				}

			});

			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_show);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendCommand(107);
					refreshStats();
				}

			});
			
			fl = (FrameLayout) myFragmentMainLayout.findViewById(R.id.fl_fl_switch);
			fl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					sendCommand(103);
					sendCommand(106);
					refreshStats();
				}

			});

			refreshStats();
						
		} catch (Exception e) {
		}

	}

	public void sendCommand(int messageId) {
		try {
			// Each message carries only what; arg1, arg2 and obj are zeroed.
			Message message = handler.obtainMessage();
			message.what = messageId;
			message.arg1 = 0;
			message.arg2 = 0;
			message.obj = null;
			handler.sendMessage(message);
		} catch (Exception e) {

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_logs, container, false);
		bindViews(rootView, savedInstanceState);
		return rootView;

	}

}
