/*
 * Robolectric tests of the page's native bridge, driven through PageCalls, which sends
 * "/native/..." paths the way the page's script would and returns each call's string result. They
 * cover the key-value store, toasts, voice playback, share and browser intents, reload and cache
 * clearing, the purchase log, the push token and exit. Results are checked through Robolectric
 * shadows of toasts, started activities, the web view, media players and the log.
 */
package jp.dorravel.common.webkit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.novel.famille.PageCalls;

@RunWith(RobolectricTestRunner.class)
public class JsViewTest {
    private final PageCalls p = new PageCalls();
    private int mPlayers;

    private static String toast() {
        // Reads the text of the latest toast's TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    private String opened() {
        // Takes the next activity started from the page's activity, checks that it is a view
        // intent and returns its URI.
        Intent intent = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void setThenGetOnlySyncCallsReturn() {
        // set returns null. get returns the URL-decoded value ("v%201" becomes "v 1"), and an
        // empty string for an unknown key.
        assertNull(p.call("/native/set?key=k&value=v%201"));
        assertEquals("v 1", p.call("/native/get?key=k"));
        assertEquals("", p.call("/native/get?key=x"));
    }

    @Test
    public void toastShowsTextSecondDropped() {
        p.call("/native/toast?message=Hello");
        p.call("/native/toast?message=Again");
        // The second message is dropped, so the latest toast still reads Hello.
        assertEquals("Hello", toast());
    }

    @Test
    public void speakToastsAndPlaysVoiceOrLogsMissing() {
        // Counts each media player given media info; every clip reports a length of 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(s -> {
            mPlayers++;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        p.call("/native/speak?message=Hi&voice=0101");
        p.call("/native/speak?message=Again&voice=0101");
        assertEquals("Hi", toast());
        // The second speak came too soon, so it made no new player.
        assertEquals(1, mPlayers);
        // After 4 s of idle time the next speak is accepted. Voice 9999 has no file, so that call
        // toasts, logs the missing path and plays nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        p.call("/native/speak?message=Gone&voice=9999");
        assertEquals("Gone", toast());
        assertEquals(1, mPlayers);
        assertTrue(ShadowLog.getLogs().toString().contains("voice/mypage/9999"));
    }

    @Test
    public void shareOpensLinkOrToasts() {
        p.call("/native/share_twitter?message=a%20b");
        // The space in the share text is encoded as "+".
        assertEquals("https://twitter.com/intent/tweet?text=a+b", opened());
        p.call("/native/share_line?message=hi");
        assertEquals("line://msg/text/hi", opened());
        // checkActivities(true) makes starting an unresolvable activity throw. The next LINE share
        // then fails as if the app were not installed, and a toast is shown instead.
        shadowOf(p.activity.getApplication()).checkActivities(true);
        p.call("/native/share_line?message=hi");
        assertEquals("LINE is not installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeBrowserReloadClearCache() {
        p.call("/native/go_platform_store");
        assertEquals("market://details?id=jp.dorravel.novel.famille", opened());
        p.call("/native/launch_external_browser?url=http%3A%2F%2Fa.jp%2F%3Fb%3Dc");
        assertEquals("http://a.jp/?b=c", opened());
        p.call("/native/reload?path=/s");
        // reload loads index.html with the given path as the fragment.
        assertTrue(p.url().endsWith("/index.html#/s"));
        p.call("/native/clear_cache");
        assertTrue(shadowOf(p.page).wasClearCacheCalled());
    }

    @Test
    public void purchaseDataAndPushToken() {
        PurchaseLog.logd("line");
        // get_purchase_data returns the purchase log as a JSON array, with the newest entry last.
        assertTrue(p.call("/native/get_purchase_data").endsWith("\"line\"]"));
        String token = GCMRegistrar.getRegistrationId(p.activity);
        assertFalse(token.isEmpty());
        assertEquals(token, p.call("/native/get_push_token"));
    }

    @Test
    public void exitOnUiThreadUnknownPathNull() throws Exception {
        // Calls the bridge from a non-UI thread, as the page's script would. exit is posted to the
        // main looper, so the activity finishes only once that looper idles.
        Thread page = new Thread(() -> ((JsView.Bridge) shadowOf(p.page).getJavascriptInterface("native")).call("/native/exit"));
        page.start();
        page.join();
        assertFalse(p.activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(p.activity.isFinishing());
        // An unknown path returns null and is logged.
        assertNull(p.call("/native/nothing"));
        assertTrue(ShadowLog.getLogs().toString().contains("unknown call : /native/nothing"));
    }
}
