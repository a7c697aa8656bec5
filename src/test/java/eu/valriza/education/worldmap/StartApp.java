/*
 * Runs the app and saves screenshots of what it shows. It starts the splash and polls the main
 * looper in real time until the splash starts its next activity. It then builds the main activity
 * from that intent and opens each drawer item in turn. The idle helper alternates looper drains
 * with short sleeps, so that work from other threads can post back and run. The shot helper lays
 * the window out at a fixed 720 by 1280 pixels and writes a PNG.
 */
package eu.valriza.education.worldmap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (mvn -Pstart test): does the host's part and no more. Starts the manifest's launcher
 * activity, lets its load finish, follows the activity it starts, walks the drawer's screens as a
 * user would and writes what each shows to target/screenshots/*.png. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        // Set up first, so that the process lifecycle owner exists before the splash is created.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shot(splash, "01-splash-loading");
        Intent next = null;
        // Up to 300 rounds of 100 ms, about 30 seconds in all. The loop ends early once the splash
        // has started something.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Round 20, about two seconds in, gives a mid-load screenshot.
            if (i == 20) shot(splash, "02-splash-progress");
            next = shadowOf(splash).getNextStartedActivity();
        }
        shot(splash, "03-splash-done");
        // Built from the splash's own intent, so the main activity gets what the splash passed.
        // visible() attaches the window so that it can be drawn.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        idle();
        shot(main, "04-main");
        DrawerLayout drawer = main.findViewById(R.id.am_drawer_layout);
        // Opened without animation, so the screenshot shows the drawer fully open.
        drawer.openDrawer(GravityCompat.START, false);
        idle();
        shot(main, "05-drawer");
        NavigationView nav = main.findViewById(R.id.am_nav_view);
        int[] items = {R.id.nav_map_list, R.id.nav_info, R.id.nav_settings, R.id.nav_our_apps, R.id.nav_country_list};
        String[] names = {"06-maps", "07-info", "08-settings", "09-apps", "10-countries"};
        for (int i = 0; i < items.length; i++) {
            // closed at once first: the item's own animated close then has nothing to animate
            drawer.closeDrawer(GravityCompat.START, false);
            // Runs the menu item's action as a tap in the drawer would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            idle();
            shot(main, names[i]);
        }
        // a tap on the first country opens the map on it
        ListView list = main.findViewById(R.id.amfl_lv_country_list);
        // Guarded, because the last screen may hold no country list or an empty one; in that case
        // no map shot is taken.
        if (list != null && list.getCount() > 0) {
            // Clicks with the row's own item id, as a real tap on the list would.
            list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
            idle();
            shot(main, "11-map");
        }
    }

    private static void idle() throws InterruptedException {
        // Five drains with 50 ms sleeps between them, about a quarter of a second in all.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private static void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Measured and laid out by hand at exactly 720 by 1280 pixels, which is 360 by 640 dp at
        // the xhdpi factor of 2 set in the config.
        decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Written under the basedir property when it is set, else under the working directory;
        // parent folders are made first.
        File out = new File(System.getProperty("basedir", "."), "target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }
}
