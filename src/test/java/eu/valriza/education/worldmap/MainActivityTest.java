package eu.valriza.education.worldmap;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnTheDefaultMap() {
        MainActivity activity = Harness.startMain().get();
        assertTrue(Harness.screen(activity) instanceof GroupMapFragment);
    }
}
