/*
 * Checks what AppLog writes under the app's log tag, read back from ShadowLog as "priority
 * message" pairs. It covers channel filtering by annotation, the timing clock, format arguments,
 * the level filter and turning logging off.
 */
package jp.dorravel.framework.maidengine.util.log;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    /**
     * The annotation puts lines logged with an instance of this class on channel 512.
     */
    @LogChannel(channel = 512)
    static class PageCaller {}

    private static String log() {
        return ShadowLog.getLogsForTag("jp.dorravel.novel.famille").stream()
                .map(item -> item.type + " " + item.msg).collect(Collectors.toList()).toString();
    }

    @Test
    public void appStartFiltersAndClock() {
        // The signature line is on channel 2, outside 556.
        assertEquals("[]", log());
        AppLog.startClock("download");
        // The shadow clock moves exactly 250 ms, which is the figure the clock line must report.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        AppLog.stopClock("download");
        AppLog.loge(132, "payment %s", "error");
        AppLog.d(new PageCaller(), "page %d%%", 50);
        AppLog.d(new Object(), "no channel");
        AppLog.setLevelFilter(new LevelLogFilter(LogLevel.error));
        AppLog.logd(4, "debug");
        AppLog.loge(4, "error");
        AppLog.setEnableLog(false);
        AppLog.loge(4, "off");
        // 3 and 6 are Android's DEBUG and ERROR priorities. "no channel", the debug line after the
        // error filter and the line after logging was turned off never appear.
        assertEquals("[3 [clock] download: 250 ms, 6 payment error, 3 page 50%, 6 error]", log());
    }
}
