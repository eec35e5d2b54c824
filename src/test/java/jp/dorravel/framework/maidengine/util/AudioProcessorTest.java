package jp.dorravel.framework.maidengine.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

import jp.dorravel.novel.famille.webkit.JsObject;

/**
 * The page's sound calls, through JsObject (MaidApplication has run AudioProcessor.init).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioProcessorTest {
    private final List<MediaPlayer> mPlayers = new ArrayList<MediaPlayer>();
    private JsObject mJsObject;

    @Before
    public void setUp() {
        // Robolectric's player plays only the sources it has media info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
        mJsObject = new JsObject(Robolectric.buildActivity(Activity.class).setup().get(), null);
    }

    private String states() {
        List<State> states = new ArrayList<State>();
        for (MediaPlayer player : mPlayers) {
            states.add(shadowOf(player).getState());
        }
        return states.toString();
    }

    @Test
    public void voiceSeAndSpeechPlayTheirAssets() {
        mJsObject.playVoice("ren");
        mJsObject.playSe("btn_click");
        mJsObject.speak("Hello", "0101");
        assertEquals("[STARTED, STARTED, STARTED]", states());
        assertTrue(ShadowLog.getLogsForTag("jp.dorravel.novel.famille").toString().contains("play success? : true"));
    }

    @Test
    public void bgmPlaysUntilStopped() {
        mJsObject.playBgm("main");
        assertEquals("[STARTED]", states());
        assertTrue(mPlayers.get(0).isLooping());
        mJsObject.stopBgm();
        assertEquals("[END]", states());
    }

    @Test
    public void unknownNameOrMissingAssetPlaysNothing() {
        mJsObject.playVoice("nobody");
        mJsObject.speak("Hello", "9999");
        assertFalse(AudioProcessor.playVoice("Application/sound/voice/none.mp3"));
        assertEquals("[END]", states());
        String log = ShadowLog.getLogsForTag("jp.dorravel.novel.famille").toString();
        assertTrue(log.contains("playing voice failed : nobody"));
        assertTrue(log.contains("not exist file: Application/sound/voice/mypage/9999.mp3"));
        assertTrue(log.contains("cannot play Application/sound/voice/none.mp3"));
    }
}
