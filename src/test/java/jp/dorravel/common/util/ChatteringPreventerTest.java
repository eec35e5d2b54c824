package jp.dorravel.common.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChatteringPreventerTest {

    @Test
    public void canExecuteOnceAWaitAndRestartsIt() {
        ChatteringPreventer preventer = new ChatteringPreventer(1000L);
        assertTrue(preventer.canExecute());
        ShadowSystemClock.advanceBy(Duration.ofMillis(999));
        assertFalse(preventer.canExecute());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        assertTrue(preventer.canExecute());
        assertFalse(preventer.canExecute());
    }

    @Test
    public void canExecuteWithoutUpdateRestartsNothing() {
        ChatteringPreventer preventer = new ChatteringPreventer(1000L);
        assertTrue(preventer.canExecuteWithoutUpdate());
        assertTrue(preventer.canExecuteWithoutUpdate());
        assertTrue(preventer.canExecute());
        assertFalse(preventer.canExecuteWithoutUpdate());
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        assertTrue(preventer.canExecuteWithoutUpdate());
        assertTrue(preventer.canExecute());
    }
}
