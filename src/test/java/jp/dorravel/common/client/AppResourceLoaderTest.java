/*
 * Robolectric tests for AppResourceLoader against a local stub game server. They cover a story
 * launch through the page bridge that saves the invite id, downloads the story and prefetches
 * resources, then a my-page response without content, then prefetch input that has no usable
 * resource list. The server tests point the config's "server_url" at the stub server's port before
 * loading anything.
 */
package jp.dorravel.common.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.client.ResourceLoaderListener;
import jp.dorravel.framework.maidengine.client.ResourceLoaderRequest;
import jp.dorravel.framework.maidengine.util.Storage;
import jp.dorravel.novel.famille.PageCalls;
import jp.dorravel.novel.famille.client.AppResourceLoaderRequestFactoryImpl;

@RunWith(RobolectricTestRunner.class)
public class AppResourceLoaderTest {
    private final Context mApp = RuntimeEnvironment.getApplication();

    @Test
    public void launchSavesInviteIdAndStartStoryDownloadsThenPrefetches() throws Exception {
        GameServer server = new GameServer(new File("stubs/gameserver/data"));
        AppConfigConnector.init(mApp);
        // start(0) lets the server take any free port and returns the one chosen, which goes into
        // the URL.
        AppConfigConnector.getInstance().putString("server_url", "http://127.0.0.1:" + server.start(0));
        // The shared loaders outlive a test: make them anew on this test's files dir.
        for (String name : new String[] {"mInstance", "mBackgroundInstance"}) {
            Field field = AppResourceLoader.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        PageCalls p = new PageCalls();
        p.call("/native/start_story?story_id=1&return_path=/top");
        // Waits until the prefetch has cached story 2's resource list; the asserts below then
        // check the earlier steps of the same flow.
        PageCalls.idleUntil(() -> Storage.hasLocalCache(mApp, "resource_list/2.json"));
        assertEquals("sample-invite-0001", AppConfigConnector.getInstance().getString("invite_id", null));
        assertTrue(Storage.hasLocalCache(mApp, "mypage.json"));
        // "story 1" is the scene MainActivity.startStory runs after a successful download.
        assertEquals("story 1", p.activity.getLastScene());
        assertTrue(Storage.slurpLocalCache(mApp, "story/2.json").contains("Chapter 2"));

        // Story 9 takes the error path: the page is expected back at the return path /top.
        p.call("/native/start_story?story_id=9&return_path=/top");
        PageCalls.idleUntil(() -> p.url().endsWith("#/top"));
        assertTrue(p.url().endsWith("#/top"));
        server.stop();
    }

    @Test
    public void myPageWithoutContentSavesNothing() throws Exception {
        File data = Files.createTempDirectory("mypage").toFile();
        // A my-page body of {} has no "content" to read an invite id from.
        Files.write(new File(data, "mypage.json").toPath(), "{}".getBytes("UTF-8"));
        GameServer server = new GameServer(data);
        AppConfigConnector.init(mApp);
        AppConfigConnector.getInstance().putString("server_url", "http://127.0.0.1:" + server.start(0));
        new AppResourceLoader(mApp).requestSaveInviteId(new AppResourceLoaderRequestFactoryImpl().createForMyPage(mApp));
        PageCalls.idleUntil(() -> Storage.hasLocalCache(mApp, "mypage.json"));
        // The page is still cached, but no invite id is stored.
        assertEquals(null, AppConfigConnector.getInstance().getString("invite_id", null));
        server.stop();
    }

    @Test
    public void prefetchEndsQuietlyWithoutUsableList() {
        AppConfigConnector.init(mApp);
        AppResourceLoaderRequest request = new AppResourceLoaderRequestFactoryImpl().createForAdventure(mApp, "1");
        // Overridden so that any attempt to request a prefetch fails the test.
        AppResourceLoader loader = new AppResourceLoader(mApp) {
            @Override
            public void requestPrefetchResource(ResourceLoaderRequest r, ResourceLoaderListener l) {
                throw new AssertionError(r.getStoryId());
            }
        };
        // The first call runs with no cached resource list at all.
        loader.requestPrefetchResourceFromJsonFile(request, "1");
        // Then a malformed list and one with empty content are tried; all three calls must return
        // without throwing or requesting a prefetch.
        for (String list : new String[] {"{bad", "{\"content\": {}}"}) {
            Storage.saveLocalCache(mApp, "resource_list/1.json", list);
            loader.requestPrefetchResourceFromJsonFile(request, "1");
        }
    }
}
