/*
 * Runs the splash activity in two ways. The first test lets the whole start sequence run until the
 * splash starts another activity, then checks the loaded map data, the progress text, the start
 * button and the hand-over to the main activity. The second test calls the app-open ad hook twice
 * on an activity that is built but not set up, and counts how often its completion runs.
 */
package eu.valriza.education.worldmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void consentThenLoadShowsPercentageStartButtonAndOpensMainAfterTheAppOpenAd() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TMApplication app = (TMApplication) splash.getApplication();
        // The later checks rely on loading having finished by the time the next activity is
        // started.
        assertTrue(Harness.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null));

        assertEquals(16, app.getMapData().getMaps().size());
        assertEquals("100.0%", ((TextView) splash.findViewById(R.id.timerProgress)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.btn_app_start).getVisibility());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After handing over to the main activity, the splash finishes itself.
        assertTrue(splash.isFinishing());
        assertNotNull(app.getSessionStats().getLog(0));
    }

    // An app-open ad that is ready shows first; its dismissal, not the call, completes the splash.
    @Test
    public void aReadyAppOpenAdCompletesOnceAfterItIsDismissed() {
        // Built but not set up, so no start sequence of its own runs and changes the count.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).get();
        TMApplication app = (TMApplication) splash.getApplication();
        // An array, so that the lambdas can increase the count.
        int[] completions = {0};
        app.showAppOpenAd(splash, () -> completions[0]++);     // none loaded yet: completes at once, loads one
        Harness.idle();
        assertEquals(1, completions[0]);
        app.showAppOpenAd(splash, () -> completions[0]++);     // the loaded ad shows and is dismissed
        Harness.idle();
        assertEquals(2, completions[0]);
    }
}
