package jp.dorravel.framework.maidengine.util.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * MaidApplication has set AppLog up (tag, app_log switch, level and channel 556 filters) before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLogTest {

    @LogChannel(channel = 512)
    static class PageCaller {}

    @LogChannel(channel = 128)
    static class PaymentCaller {}

    private static List<String> lines() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("jp.dorravel.novel.famille")) {
            lines.add((item.type == Log.ERROR ? "E " : "D ") + item.msg);
        }
        return lines;
    }

    @Test
    public void appStartWritesTheChannelsOfMask556() {
        // The start's signature line is on channel 2, which 556 (512|32|8|4) leaves out.
        assertFalse(lines().toString().contains("[security]"));
        ShadowLog.clear();
        AppLog.logd(2, "general");
        AppLog.logd(4, "loader %s", "4");
        AppLog.logd(128, "payment");
        AppLog.loge(132, "payment error");
        AppLog.d(new PageCaller(), "page %d%%", 50);
        AppLog.e(new PaymentCaller(), "payment failed");
        AppLog.d(new Object(), "no channel");
        assertEquals("[D loader 4, E payment error, D page 50%]", lines().toString());
    }

    @Test
    public void levelFilterPassesItsLevelAndAbove() {
        AppLog.setLevelFilter(new LevelLogFilter(LogLevel.error));
        AppLog.logd(4, "debug");
        AppLog.loge(4, "error");
        assertEquals("[E error]", lines().toString());
    }

    @Test
    public void disabledLogWritesNothing() {
        AppLog.setEnableLog(false);
        AppLog.loge(4, "error");
        assertTrue(lines().isEmpty());
    }

    @Test
    public void clockLogsTheTimeBetween() {
        AppLog.startClock("download");
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        AppLog.stopClock("download");
        assertEquals("[D [clock] download: 250 ms]", lines().toString());
    }
}
