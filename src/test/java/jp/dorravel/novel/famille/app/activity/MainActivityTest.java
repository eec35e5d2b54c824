package jp.dorravel.novel.famille.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;

import com.unicon_ltd.konect.sdk.KonectNotificationsAPI;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;

import jp.dorravel.common.webkit.JsView;
import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.framework.maidengine.util.log.ChannelLogFilter;
import jp.dorravel.novel.famille.Cocos2dxMaidEditText;
import jp.dorravel.novel.famille.gcm.AlarmService;
import jp.dorravel.novel.famille.webkit.AppJsView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String PAGE = "http://localhost:8080/index.html#";

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final NotificationManager mNotifications = mApp.getSystemService(NotificationManager.class);
    private MainActivity mActivity;
    private AppJsView mPage;

    private void launch(Intent intent) {
        mActivity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        mPage = (AppJsView) ((ViewGroup) mActivity.findViewById(android.R.id.content)).getChildAt(1);
    }

    private String call(String uri) {
        String result = ((JsView.Bridge) shadowOf(mPage).getJavascriptInterface("native")).call(uri);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.startsWith(tag) && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void launchShowsPageOverEngineAndHandsNotificationIntentToKonect() {
        mNotifications.notify(1, new Notification());
        launch(new Intent(mApp, MainActivity.class).putExtra(KonectNotificationsAPI.EXTRA_MESSAGE, "News"));

        ViewGroup content = mActivity.findViewById(android.R.id.content);
        Cocos2dxGLSurfaceView engine = (Cocos2dxGLSurfaceView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(engine.getCocos2dxEditText() instanceof Cocos2dxMaidEditText);
        assertEquals(PAGE + "/", shadowOf(mPage).getLastLoadedUrl());
        assertTrue(logged("Fox", "conversion") && logged("BannerAd", "check"));
        assertTrue(logged(mApp.getPackageName(), "opened from notification: News"));
        assertEquals(0, shadowOf(mNotifications).size());
    }

    @Test
    public void goTopAndOptionMenuAskTheEngine() {
        launch(null);
        call("/native/go_top");
        assertEquals("start", mActivity.getLastScene());
        call("/native/show_option_menu");
        assertEquals("option_menu", mActivity.getLastScene());
    }

    @Test
    public void playMovieStartsPlayerAndItsResultTakesPageToReturnPath() {
        launch(null);
        call("/native/play_movie?video=intro&return_path=/after_movie");

        ShadowActivity.IntentForResult started = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(AssetVideoPlayerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Application/video/intro.mp4", started.intent.getStringExtra(AssetVideoPlayerActivity.KEY_FILE_NAME));
        // No intro video is shipped: the player finishes in onCreate (so, as on Android, it is not resumed).
        AssetVideoPlayerActivity player = Robolectric.buildActivity(AssetVideoPlayerActivity.class, started.intent).create().get();
        assertTrue(player.isFinishing());
        shadowOf(mActivity).receiveResult(started.intent, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertEquals(PAGE + "/after_movie", shadowOf(mPage).getLastLoadedUrl());
    }

    @Test
    public void localNotificationIsPostedAfterItsSecondsAndReplacesThePendingOne() {
        ShadowAlarmManager.setAutoSchedule(true);
        // The manifest declares this receiver; Robolectric registers none of the manifest's receivers.
        mApp.registerReceiver(new AlarmService(), new IntentFilter());
        launch(null);
        call("/native/local_notification?second=60&message=Hi");
        call("/native/local_notification?second=60&message=Hello");
        assertEquals(1, shadowOf(mApp.getSystemService(AlarmManager.class)).getScheduledAlarms().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(mNotifications).size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Notification notification = shadowOf(mNotifications).getAllNotifications().get(0);
        assertEquals("Hello", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void foxAndNoahCallsReachTheirSdks() {
        launch(null);
        call("/native/start_fox?movement=m");
        call("/native/start_noah?banner_id=b");
        assertTrue(logged("Fox", "event m") && logged("Noah", "offer shown"));
        // Noah answered the connect at launch: the offer is on until a failed connect.
        assertEquals("true", call("/native/noah_offer_enable"));
        mActivity.onConnect(0);
        assertEquals("false", call("/native/noah_offer_enable"));
    }

    @Test
    public void purchasedItemsAreLoggedOnlyForResult900() {
        launch(null);
        AppLog.setChannelFilter(new ChannelLogFilter(2));
        mActivity.onPurchased(0, Arrays.asList("item_a"));
        assertFalse(logged(mApp.getPackageName(), "Item ID: item_a"));
        mActivity.onPurchased(900, Arrays.asList("item_a"));
        assertTrue(logged(mApp.getPackageName(), "Item ID: item_a"));
    }
}
