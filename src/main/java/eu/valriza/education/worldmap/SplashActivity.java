/*
 * Shows a splash screen that waits for the ad consent step before loading map data, then hands off
 * to MainActivity. onCreate registers this activity as the AdManager's ready listener and asks for
 * consent. onReady then calls startLoading, which runs LoadTask off the UI thread only when the
 * application's map data has no items yet. LoadTask loads the data, keeps the screen up for at
 * least five seconds and reports percentages to the timerProgress view. When it finishes it
 * reveals the start button and, if ads are allowed, shows an app-open ad whose completion callback
 * launches MainActivity. The launched flag stops MainActivity from being started twice, and
 * mapReady lets onResume move straight on once loading is done.
 */
package eu.valriza.education.worldmap;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.settings.LocaleHelper;
import app.util.AppUtils;
import util.BaseApplication;
import app.util.DateUtils;

public class SplashActivity extends AppCompatActivity
        implements AdManager.ReadyListener {

    public TMApplication app;
    private TextView infoTextView = null;

    private Button startButton = null;
    private Boolean launched = false;
    private LoadTask loadTask = null;
    private boolean mapReady = false;

    /**
     * Either starts the background load or, when items are already present, only marks the map as
     * ready so that onResume can move on. Any exception leaves both the task and mapReady
     * unchanged.
     */
    public void startLoading(){
        try{
            if(this.app.getMapData().getMaps().size() == 0){
                this.loadTask = new LoadTask(this.getApplicationContext());
                this.loadTask.execute();
            }else{
                this.mapReady = true;
            }
        }catch (Exception ignored){
        }
    }

    /**
     * The launched guard lets the button click, the ad-complete callback and onResume all call
     * this without opening MainActivity more than once. finish ends the splash so it is not
     * returned to.
     */
    public void launchMainActivity(){
        if(launched){
            return;
        }
        launched = true;
        Intent intent;
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        startButton = (Button) findViewById(R.id.btn_app_start);
        // Hidden until LoadTask finishes, so the user cannot leave before loading has run.
        startButton.setVisibility(View.GONE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchMainActivity();
            }
        });

        this.infoTextView = this.findViewById(R.id.tv_infoText);
        this.infoTextView.setVisibility(View.GONE);

        // The listener and activity must be set before requestConsent, because requestConsent may
        // call onReady right away and the consent form needs this activity.
        this.app = (TMApplication) this.getApplication();
        this.app.getAdManager().setReadyListener(this);
        this.app.getAdManager().setActivity(this);
        this.app.getAdManager().requestConsent();

    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        if(this.loadTask != null){
            this.loadTask.cancel(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            // mapReady is true only after loading or when the data was already present. launched
            // is cleared first so that the guard in launchMainActivity lets this call through even
            // if an earlier call already set it.
            if(mapReady){
                launched = false;
                launchMainActivity();
            }
        }catch (Exception ignored){
        }
    }

    @Override
    public void onReady() {
        this.startLoading();
    }

    /**
     * Inner, non-static task, so it can read app, mapReady and the views of the enclosing
     * activity. Its ProgressListener lets the map data loader push progress, because
     * publishProgress can only be called from inside the task.
     */
    public class LoadTask extends AsyncTask<Void, String, Void>{

        private Context context;
        private ProgressListener publisher;

        public LoadTask(Context context){
            this.context = context;
            this.publisher = new ProgressListener(this);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try{
                publisher.publish(AppUtils.intToString(0), context.getResources().getString(R.string.s_loading_map));
                long start = DateUtils.currentTimeMillis();
                app.getMapData().loadAll(this.publisher);
                // Keep the splash screen visible for at least 5 seconds
                long sleep = 5000L - (DateUtils.currentTimeMillis() - start);
                // Example: a 1200 ms load gives a 3800 ms sleep. A load that takes 5000 ms or more
                // still sleeps 100 ms before 100% is reported.
                if(sleep <= 0){
                    sleep = 100;
                }
                Thread.sleep(sleep);
                publisher.publish(AppUtils.intToString(100), context.getResources().getString(R.string.s_loading_map));
            }catch (Exception ignored){
            }
            // Exceptions from loading are swallowed, so onPostExecute still runs and sets mapReady
            // even when loading threw.
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try{
                if(isCancelled()){
                    return;
                }
                // When the application is not a TMApplication no app-open ad can be shown, so
                // MainActivity starts at once. Otherwise the start button becomes the fallback way
                // forward, and the ad-complete callback launches the next screen.
                Application application = getApplication();
                mapReady = true;
                if(!(application instanceof eu.valriza.education.worldmap.TMApplication)){
                    launchMainActivity();
                    return;
                }
                startButton.setVisibility(View.VISIBLE);
                if(app.getAdManager().canShowAds()){
                    ((eu.valriza.education.worldmap.TMApplication) application).showAppOpenAd(SplashActivity.this, new BaseApplication.OnShowAdCompleteListener() {
                        @Override
                        public void onShowAdComplete() {

                            // Next, show the main activity activity.
                            launchMainActivity();
                        }
                    });
                }
            }catch (Exception ignored){
            }
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            try{
                // values[0] is the percentage text and values[1] the message. The number is
                // clamped to 0..100, so a reported 130 is shown as "100.0%".
                float progress = AppUtils.parseFloatText(values[0]);
                String message = values[1];
                if(progress < 0) {
                    progress = 0;
                }
                if(progress > 100) {
                    progress = 100;
                }
                TextView tv = findViewById( R.id.timerProgress );
                tv.setText(progress + "%");
            }catch (Exception ignored){
            }
        }

        public class ProgressListener{

            private LoadTask task;

            public ProgressListener(LoadTask task){
                this.task = task;
            }

            /**
             * Passes the values straight to publishProgress, which delivers them to
             * onProgressUpdate on the UI thread.
             */
            public void publish(String... progress){
                task.publishProgress(progress);
            }
        }
    }
}
