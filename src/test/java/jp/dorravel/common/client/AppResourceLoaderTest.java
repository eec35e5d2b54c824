package jp.dorravel.common.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.client.ResourceLoaderListener;
import jp.dorravel.framework.maidengine.client.ResourceLoaderRequest;
import jp.dorravel.framework.maidengine.util.Storage;
import jp.dorravel.novel.famille.client.AppResourceLoaderRequestFactoryImpl;

@RunWith(RobolectricTestRunner.class)
public class AppResourceLoaderTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private GameServer mServer;
    private String mServerUrl;

    @Before
    public void setUp() throws Exception {
        mServer = new GameServer(new File("stubs/gameserver/data"));
        mServerUrl = "http://127.0.0.1:" + mServer.start(0);
        AppConfigConnector.init(mContext);
        AppConfigConnector.getInstance().putString("server_url", mServerUrl);
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void savesInviteIdFromMyPage() throws Exception {
        AppResourceLoader.create(mContext).requestSaveInviteId(
                new AppResourceLoaderRequestFactoryImpl().createForMyPage(mContext));
        idleUntil(() -> AppConfigConnector.getInstance().getString("invite_id", null) != null);

        assertEquals("sample-invite-0001", AppConfigConnector.getInstance().getString("invite_id", null));
        assertTrue(Storage.hasLocalCache(mContext, "mypage.json"));
    }

    @Test
    public void downloadsStoryThenPrefetchesNextScenarios() throws Exception {
        final AppResourceLoader loader = AppResourceLoader.create(mContext);
        final List<String> events = new ArrayList<String>();
        final AppResourceLoaderRequest request = new AppResourceLoaderRequestFactoryImpl().createForAdventure(mContext, "1");
        ResourceLoaderListener listener = new ResourceLoaderListener() {
            @Override
            public void onSuccess(String url) {
                events.add("success " + url);
                loader.requestPrefetchResourceFromJsonFile(request, "1");
            }

            @Override
            public void onError(String url) {
                events.add("error " + url);
            }

            @Override
            public void onProgress(int index, int max) {
                events.add(index + "/" + max);
            }
        };
        loader.requestAdventure(request, listener);
        idleUntil(() -> Storage.hasLocalCache(mContext, "resource_list/2.json"));

        assertEquals(Arrays.asList("1/2", "2/2", "success " + mServerUrl + "/story/1.json"), events);
        assertTrue(Storage.slurpLocalCache(mContext, "story/1.json").contains("Chapter 1"));
        assertTrue(Storage.slurpLocalCache(mContext, "story/2.json").contains("Chapter 2"));

        events.clear();
        loader.requestAdventure(new AppResourceLoaderRequestFactoryImpl().createForAdventure(mContext, "9"), listener);
        idleUntil(() -> !events.isEmpty());
        assertEquals(Arrays.asList("error " + mServerUrl + "/story/9.json"), events);
    }

    @Test
    public void prefetchEndsQuietlyWithoutUsableList() {
        final List<String> asked = new ArrayList<String>();
        AppResourceLoader loader = new AppResourceLoader(mContext) {
            @Override
            public void requestPrefetchResource(ResourceLoaderRequest request, ResourceLoaderListener listener) {
                asked.add(request.getStoryId());
            }
        };
        AppResourceLoaderRequest request = new AppResourceLoaderRequestFactoryImpl().createForAdventure(mContext, "1");
        String path = request.getResourceListJsonFilePath("1");

        loader.requestPrefetchResourceFromJsonFile(request, "1");
        Storage.saveLocalCache(mContext, path, "{bad");
        loader.requestPrefetchResourceFromJsonFile(request, "1");
        Storage.saveLocalCache(mContext, path, "{\"content\": {}}");
        loader.requestPrefetchResourceFromJsonFile(request, "1");

        assertTrue(asked.isEmpty());
    }
}
