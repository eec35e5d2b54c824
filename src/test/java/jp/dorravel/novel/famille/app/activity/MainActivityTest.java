/*
 * Drives MainActivity and AssetVideoPlayerActivity through their lifecycles with PageCalls and
 * Robolectric shadows. It covers launch and resuming from a notification, scene calls, the movie
 * player and its result, local notifications through AlarmManager, and the ad and purchase
 * callbacks. Results are checked through log counts, shadow managers and the page URL.
 */
package jp.dorravel.novel.famille.app.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;

import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.framework.maidengine.util.log.ChannelLogFilter;
import jp.dorravel.novel.famille.PageCalls;
import jp.dorravel.novel.famille.R;
import jp.dorravel.novel.famille.gcm.AlarmService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mNm = mApp.getSystemService(NotificationManager.class);

    /**
     * Counts lines of every tag whose message contains text. Logs pile up over the whole test, so
     * a count includes every earlier step.
     */
    private static long logged(String text) {
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void launchAndResume() {
        PageCalls p = new PageCalls();
        // Index 0 of the page's parent is the engine view, and its first child is the
        // Cocos2dxGLSurfaceView.
        ViewGroup engine = (ViewGroup) ((ViewGroup) p.page.getParent()).getChildAt(0);
        int up = KeyEvent.KEYCODE_VOLUME_UP;
        // onKeyDown answers false for volume up, leaving the key unhandled by the engine's edit
        // text.
        assertFalse(((Cocos2dxGLSurfaceView) engine.getChildAt(0)).getCocos2dxEditText().onKeyDown(up, new KeyEvent(0, up)));
        // After launch the page sits at #/, and the "conversion" and "check" lines appear twice in
        // total.
        assertTrue(p.url().endsWith("#/") && logged("conversion") + logged("check") == 2);
        mNm.notify(1, new Notification());
        // The new intent carries a notification message; after onResume it is logged once, and the
        // notification posted just before it is gone.
        p.activity.onNewIntent(new Intent().putExtra(KonectNotificationsAPI.EXTRA_MESSAGE, "News"));
        p.activity.onResume();
        assertEquals(1, logged("opened from notification: News"));
        assertEquals(0, shadowOf(mNm).size());
    }

    @Test
    public void goTopAndOptionMenu() {
        PageCalls p = new PageCalls();
        p.call("/native/go_top");
        assertEquals("start", p.activity.getLastScene());
        p.call("/native/show_option_menu");
        assertEquals("option_menu", p.activity.getLastScene());
    }

    @Test
    public void playMovieWithoutAsset() {
        PageCalls p = new PageCalls();
        // The video name becomes Application/video/intro.mp4 in the player's extras, and the
        // player is started for a result.
        p.call("/native/play_movie?video=intro&return_path=/after");
        Intent started = shadowOf(p.activity).getNextStartedActivityForResult().intent;
        assertEquals("Application/video/intro.mp4", started.getStringExtra(AssetVideoPlayerActivity.KEY_FILE_NAME));
        // The player is only created, not resumed. The result it set by then is handed back, and
        // the page ends at #/ followed by return_path.
        Activity player = Robolectric.buildActivity(AssetVideoPlayerActivity.class, started).create().get();
        shadowOf(p.activity).receiveResult(started, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertTrue(p.url().endsWith("#/after"));
    }

    @Test(expected = RuntimeException.class)
    public void playerWithoutExtras() {
        // Without the player's extras, creating the activity throws.
        Robolectric.buildActivity(AssetVideoPlayerActivity.class, new Intent()).create();
    }

    @Test
    public void playerResumesBackKeySkipAndCompletions() {
        ShadowMediaPlayer[] media = new ShadowMediaPlayer[1];
        // Keeps the last player created and has calls made in a wrong state emulate a real
        // player's error handling instead of asserting.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                (media[0] = shadow).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        // Every source lasts 5000 ms, the position that skip must seek to.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        // An mp3 asset is played as the video, with "/back" as the return path and an empty last
        // argument.
        ActivityController<AssetVideoPlayerActivity> c = Robolectric.buildActivity(AssetVideoPlayerActivity.class, AssetVideoPlayerActivity
                .getIntentForAssetVideoPlayerActivity(mApp, "Application/sound/se/se-system-button.mp3", "/back", ""));
        AssetVideoPlayerActivity a = c.create().start().get();
        // Robolectric makes no surface, so surfaceCreated is called by hand, again after the
        // pause, stop, restart and resume cycle, and the player must end up STARTED.
        a.surfaceCreated(null);
        c.resume().pause().stop().restart().resume();
        a.surfaceCreated(null);
        assertEquals(ShadowMediaPlayer.State.STARTED, media[0].getState());
        // A back press (down, then up) must not finish the activity, as the check after the first
        // completion shows.
        for (int action : new int[] {KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            a.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        View skip = a.findViewById(R.id.video_btn_skip);
        skip.performClick();
        assertEquals(5000, media[0].getPendingSeek());
        // After the first completion the activity stays open and skip is hidden; the second
        // completion finishes it with "/back" as the return path.
        a.onCompletion(null);
        assertFalse(a.isFinishing() || skip.getVisibility() == View.VISIBLE);
        a.onCompletion(null);
        assertEquals("/back", shadowOf(a).getResultIntent().getStringExtra(MainActivity.KEY_RETURN_PATH));
    }

    @Test
    public void localNotification() {
        // With auto-schedule on, alarms fire as the looper's clock passes their time.
        ShadowAlarmManager.setAutoSchedule(true);
        mApp.registerReceiver(new AlarmService(), new IntentFilter());
        PageCalls p = new PageCalls();
        p.call("/native/local_notification?second=30&message=Hi");
        p.call("/native/local_notification?second=60&message=Hello");
        // At 59 s nothing has been shown although 30 s has passed, and at 60 s the one
        // notification is "Hello", so the second call replaced the first alarm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(mNm).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Hello", shadowOf(mNm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void adSdks() {
        PageCalls p = new PageCalls();
        p.call("/native/start_fox?movement=m");
        p.call("/native/start_noah?banner_id=b");
        // Each SDK start writes its line once: the Fox event for movement m and the shown offer.
        assertEquals(2, logged("event m") + logged("offer shown"));
        // The offer is enabled after start_noah and disabled once onConnect(0) is called.
        assertEquals("true", p.call("/native/noah_offer_enable"));
        p.activity.onConnect(0);
        assertEquals("false", p.call("/native/noah_offer_enable"));
        // With output limited to channel 2, only one of the two onPurchased calls (codes 0 and
        // 900) logs the item ID.
        AppLog.setChannelFilter(new ChannelLogFilter(2));
        p.activity.onPurchased(0, Arrays.asList("a"));
        p.activity.onPurchased(900, Arrays.asList("a"));
        assertEquals(1, logged("Item ID: a"));
    }
}
