package jp.dorravel.novel.famille.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.dorravel.novel.famille.R;
import jp.dorravel.novel.famille.media.CharacterSampleVoice;

@RunWith(RobolectricTestRunner.class)
public class AssetVideoPlayerActivityTest {

    /** An asset the app ships: the player plays whatever asset it is given. */
    private static final String ASSET = CharacterSampleVoice.ren.getAssetPath();

    private AssetVideoPlayerActivity play() {
        Intent intent = AssetVideoPlayerActivity.getIntentForAssetVideoPlayerActivity(
                RuntimeEnvironment.getApplication(), ASSET, "/back", "");
        // Not resumed: Robolectric's MediaPlayer can't start without a data source (the surface never comes).
        return Robolectric.buildActivity(AssetVideoPlayerActivity.class, intent).create().get();
    }

    @Test(expected = RuntimeException.class)
    public void missingExtrasRefuseToStart() {
        Robolectric.buildActivity(AssetVideoPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetVideoPlayerActivity.class)).create();
    }

    @Test
    public void firstCompletionIsIgnoredSecondFinishesWithReturnPath() {
        AssetVideoPlayerActivity player = play();
        player.onCompletion(null);
        assertFalse(player.isFinishing());
        player.onCompletion(null);
        assertTrue(player.isFinishing());
        assertEquals(100, shadowOf(player).getResultCode());
        assertEquals("/back", shadowOf(player).getResultIntent().getStringExtra(MainActivity.KEY_RETURN_PATH));
    }

    @Test
    public void backKeyDoesNothingSkipHidesItselfAndSeeksToTheEnd() {
        final ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> media[0] = shadow);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        AssetVideoPlayerActivity player = play();
        SurfaceView surface = player.findViewById(R.id.surfaceView);
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(surface.getHolder());

        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(player.isFinishing());

        View skip = player.findViewById(R.id.video_btn_skip);
        skip.performClick();
        assertEquals(View.INVISIBLE, skip.getVisibility());
        assertEquals(5000, media[0].getPendingSeek());
    }
}
