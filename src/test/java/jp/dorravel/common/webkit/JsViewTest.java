package jp.dorravel.common.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.novel.famille.app.activity.MainActivity;
import jp.dorravel.novel.famille.webkit.AppJsView;
import jp.dorravel.novel.famille.webkit.JsObject;

/**
 * The page's calls through MainActivity's AppJsView, as window.native.call makes them.
 */
@RunWith(RobolectricTestRunner.class)
public class JsViewTest {
    private Activity mActivity;
    private AppJsView mPage;
    private JsView.Bridge mBridge;
    private int mPlayers;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers++);
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mPage = find(mActivity.getWindow().getDecorView());
        mBridge = (JsView.Bridge) shadowOf(mPage).getJavascriptInterface("native");
        ShadowLog.clear();
        mPlayers = 0;
    }

    private String call(String uri) {
        String result = mBridge.call(uri);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private String log() {
        return ShadowLog.getLogsForTag(mActivity.getPackageName()).toString();
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private static AppJsView find(View view) {
        if (view instanceof AppJsView) {
            return (AppJsView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            AppJsView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void setThenGetGivesValueUnknownKeyEmpty() {
        // Only a sync call's value comes back.
        assertNull(call("/native/set?key=k&value=v%201"));
        assertEquals("v 1", call("/native/get?key=k"));
        assertEquals("v 1", AppConfigConnector.getInstance().getString("_.js_object.k", null));
        assertEquals("", call("/native/get?key=unknown"));
    }

    @Test
    public void toastShowsTextSecondWithinFourSecondsDropped() {
        call("/native/toast?message=Hello");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Hello", toastText());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        call("/native/toast?message=Again");
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        call("/native/toast?message=Later");
        assertEquals("Later", toastText());
    }

    @Test
    public void speakToastsAndPlaysVoiceOrLogsMissingNothingWhileToastShows() {
        call("/native/speak?message=Hi&voice=0101");
        assertEquals("Hi", toastText());
        assertEquals(1, mPlayers);
        call("/native/speak?message=Again&voice=0101");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(1, mPlayers);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        call("/native/speak?message=Missing&voice=9999");
        assertEquals("Missing", toastText());
        assertEquals(1, mPlayers);
        assertTrue(log().contains("not exist file: Application/sound/voice/mypage/9999.mp3"));
    }

    @Test
    public void shareStartsLinkOrToastsAppNotInstalled() {
        call("/native/share_twitter?message=a%20b");
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://twitter.com/intent/tweet?text=a+b", intent.getDataString());
        call("/native/share_line?message=hi");
        assertEquals("line://msg/text/hi", shadowOf(mActivity).getNextStartedActivity().getDataString());

        shadowOf(mActivity.getApplication()).checkActivities(true);
        call("/native/share_line?message=hi");
        assertNull(shadowOf(mActivity).getNextStartedActivity());
        assertEquals("LINE is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeBrowserAndExit() {
        call("/native/go_platform_store");
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=jp.dorravel.novel.famille", intent.getDataString());
        call("/native/launch_external_browser?url=http%3A%2F%2Fexample.com%2Fa%3Fb%3Dc");
        assertEquals("http://example.com/a?b=c", shadowOf(mActivity).getNextStartedActivity().getDataString());
        call("/native/exit");
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void reloadLoadsPathClearCacheClears() {
        call("/native/reload?path=/story/1");
        assertEquals(AppConfigConnector.getInstance().getWebPageUrl() + "#/story/1", shadowOf(mPage).getLastLoadedUrl());
        call("/native/clear_cache");
        assertTrue(shadowOf(mPage).wasClearCacheCalled());
    }

    @Test
    public void purchaseDataAndPushTokenGiveWhatTheAppKeeps() {
        PurchaseLog.logd("[test] line %d", 1);
        String[] lines = new Gson().fromJson(call("/native/get_purchase_data"), String[].class);
        assertEquals("[test] line 1", lines[lines.length - 1]);
        assertEquals(GCMRegistrar.getRegistrationId(mActivity), call("/native/get_push_token"));
        assertFalse(GCMRegistrar.getRegistrationId(mActivity).isEmpty());
    }

    @Test
    public void everyPathReachesItsMethod() {
        int paths = 0;
        for (Method method : JsObject.class.getMethods()) {
            NativeCallInterface nci = method.getAnnotation(NativeCallInterface.class);
            if (nci != null) {
                call(nci.uriPath() + "?a=1&b=2");
                paths++;
            }
        }
        assertEquals(JsObjectInterface.class.getMethods().length - 1, paths);
        assertFalse(log().contains("unknown call"));
    }

    @Test
    public void uiThreadCallWaitsForUiThreadUnknownPathGivesNull() throws Exception {
        // The page's bridge thread does not run uiThread calls itself.
        Thread page = new Thread(() -> mBridge.call("/native/exit"));
        page.start();
        page.join();
        assertFalse(mActivity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mActivity.isFinishing());
        // An unknown path is logged and gives null.
        assertNull(call("/native/nothing?a=1"));
        assertTrue(log().contains("unknown call : /native/nothing?a=1"));
    }
}
