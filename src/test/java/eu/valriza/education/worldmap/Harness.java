package eu.valriza.education.worldmap;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.util.function.BooleanSupplier;

import app.util.DbAccess;

/** Shared steps of the tests: the app's data load and main window, as the splash would hand them on. */
final class Harness {

    private Harness() { }

    /** Runs what is posted to the main thread and gives the app's background tasks time to end. */
    static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Idles until the condition holds (10 s at most). */
    static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Loads the map data through MapRepository, as SplashActivity.LoadTask does. */
    static TMApplication loadData() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        TMApplication app = (TMApplication) splash.getApplication();
        SplashActivity.LoadTask task = splash.new LoadTask(app);
        app.getMapData().loadAll(task.new ProgressListener(task));
        return app;
    }

    /** Loads the data, starts the main window and waits for the first run's database fill. */
    static ActivityController<MainActivity> startMain() {
        TMApplication app = loadData();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> DbAccess.findTaggedItem(app, 1) != null && DbAccess.listLinks(app).size() == 3);
        idle();
        return controller;
    }

    /** Posts a message to the main window's handler, as the screens do. */
    static void post(MainActivity activity, int what, Object obj) {
        Message message = activity.messageHandler.obtainMessage(what, obj);
        activity.messageHandler.sendMessage(message);
        idle();
    }

    /** Chooses an item of the drawer's NavigationView, as the user does. */
    static void drawer(MainActivity activity, int itemId) {
        ((NavigationView) activity.findViewById(R.id.am_nav_view)).getMenu().performIdentifierAction(itemId, 0);
        idle();
    }

    /** Chooses an item of the options menu. */
    static void option(MainActivity activity, int itemId) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(itemId));
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }
}
