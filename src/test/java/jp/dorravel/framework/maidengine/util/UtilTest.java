/*
 * Tests the sound page calls, Storage's local cache and asset checks, and FormatCheck.isHttpUrl
 * under Robolectric. The sound test records each ShadowMediaPlayer as it is created, so the list
 * of their states shows which calls made a player and how each one ended.
 */
package jp.dorravel.framework.maidengine.util;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import jp.dorravel.novel.famille.PageCalls;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void pageSoundsPlayAssets() {
        // Every data source is given a length of 1000 ms, so players can be prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        PageCalls p = new PageCalls();
        p.call("/native/play_voice?character=ren");
        p.call("/native/play_se?sound=btn_click");
        p.call("/native/play_bgm?bgm=main");
        p.call("/native/stop_bgm");
        p.call("/native/play_voice?character=nobody");
        // Voice, se and bgm each make one player in that order; stop_bgm releases the third (END),
        // and the unknown character makes no player and only logs its failure.
        assertEquals("[STARTED, STARTED, END]",
                players.stream().map(ShadowMediaPlayer::getState).collect(Collectors.toList()).toString());
        assertTrue(ShadowLog.getLogsForTag("jp.dorravel.novel.famille").toString().contains("failed : nobody"));
    }

    @Test
    public void localCacheAndAssets() {
        Context c = RuntimeEnvironment.getApplication();
        String f = "a/b.json";
        // Nothing is cached yet, so the read gives null; the name includes a folder, so saving
        // into a subfolder is covered too.
        assertNull(Storage.slurpLocalCache(c, f));
        // A non-ASCII character checks that the text comes back unchanged after the save and the
        // read.
        assertTrue(Storage.saveLocalCache(c, f, "ü"));
        assertTrue(Storage.hasLocalCache(c, f));
        assertEquals("ü", Storage.slurpLocalCache(c, f));
        assertTrue(Storage.isExistAsset(c, "Application/sound/voice/mypage/0101.mp3"));
        assertFalse(Storage.isExistAsset(c, "none.mp3"));
    }

    @Test
    public void httpUrlNeedsHttpSchemeAndHost() {
        assertTrue(FormatCheck.isHttpUrl("https://a/b"));
        // All three must be false: the wrong scheme, no host, and null.
        assertFalse(FormatCheck.isHttpUrl("ftp://a") || FormatCheck.isHttpUrl("http://") || FormatCheck.isHttpUrl(null));
    }
}
