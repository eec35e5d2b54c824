/*
 * Checks ChatteringPreventer with a 1000 ms wait, on Robolectric's shadow clock, which the test
 * advances by hand.
 */
package jp.dorravel.common.util;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatteringPreventerTest {
    @Test
    public void canExecuteRestartsTheWaitWithoutUpdateDoesNot() {
        ChatteringPreventer p = new ChatteringPreventer(1000L);
        assertTrue(p.canExecuteWithoutUpdate());
        assertTrue(p.canExecute());
        // The canExecute call above restarted the wait, so even the non-updating check now fails.
        assertFalse(p.canExecuteWithoutUpdate());
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertFalse(p.canExecute());
        // 999 ms was not enough, but at 1000 ms in all the wait is over.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(p.canExecuteWithoutUpdate());
        assertTrue(p.canExecute());
    }
}
