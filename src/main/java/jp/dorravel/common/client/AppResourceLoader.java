/*
 * Extends ResourceLoader with two shared instances, one foreground and one background, plus a
 * factory for unshared ones. It adds two request flows. The prefetch flow reads a locally cached
 * resource-list JSON for a story. For each next scenario id in that list, it builds a copied
 * request aimed at that story's URLs from AppConfigConnector and hands it to
 * requestPrefetchResource with callbacks that only log. The invite flow fetches the my-page JSON
 * through requestProxyJson, saves its content when present, and then calls start() so the queued
 * request runs.
 */
package jp.dorravel.common.client;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;

import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.common.model.json.ProxyMyPageJson;
import jp.dorravel.framework.maidengine.client.ResourceLoader;
import jp.dorravel.framework.maidengine.client.ResourceLoaderListener;
import jp.dorravel.framework.maidengine.client.ResourceLoaderRequest;
import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;
import jp.dorravel.framework.maidengine.model.json.ProxyResourceListJson;
import jp.dorravel.framework.maidengine.util.Storage;
import jp.dorravel.framework.maidengine.util.log.AppLog;

/**
 * リソース・データなどから読み込むクライアント
 *
 */
public class AppResourceLoader extends ResourceLoader {

    /**
     * The two static instances are created lazily and kept apart, so foreground and background
     * loading never share one loader object.
     */
    private static AppResourceLoader mInstance = null;
    private static AppResourceLoader mBackgroundInstance = null;

    public static AppResourceLoader getInstance(Context applicationContext){
        // The instance lives in a static field for the whole process, so an Activity context
        // stored here would keep that Activity reachable after it finishes. Any Activity is
        // therefore rejected with a RuntimeException.
        if (applicationContext instanceof Activity) {
            throw new RuntimeException("Resource Loader should be use on applicationContext. DON'T use activity context.");
        }
        if(mInstance == null){
            // Only the context passed on the first call is kept; contexts given on later calls are
            // ignored.
            mInstance = new AppResourceLoader(applicationContext);
        }
        return mInstance;
    }

    public static AppResourceLoader getBackgroundInstance(Context applicationContext) {
        if (applicationContext instanceof Activity) {
            throw new RuntimeException("Resource Loader should be use on applicationContext. DON'T use activity context.");
        }
        if (mBackgroundInstance == null) {
            mBackgroundInstance = new AppResourceLoader(applicationContext);
        }
        return mBackgroundInstance;
    }

    /**
     * Returns a new, unshared loader on every call and skips the Activity check that the two
     * getters perform.
     */
    public static AppResourceLoader create(Context applicationContext) {
        return new AppResourceLoader(applicationContext);
    }

    protected AppResourceLoader(Context context) {
        super(context);
    }

    /**
     * ファイルキャッシュに次に進むシナリオのリソースリストがあるか判定し、ある場合は
     * 次に進むシナリオのリソースを先読みする。
     *
     * リソース先読み処理部分。
     */
    public void requestPrefetchResourceFromJsonFile(ResourceLoaderRequest request, final String storyId) {
        AppLog.logd(2, "[resource_loader] startPrefetch %s", storyId);
        // The cache path comes from the incoming request for the current story id, not for the
        // next stories.
        String resourceListJsonFilePath = request.getResourceListJsonFilePath(storyId);
        // Prefetching depends on the current story's resource list already being cached locally;
        // without that file, nothing is prefetched and the method returns.
        if(!Storage.hasLocalCache(getContext(), resourceListJsonFilePath)){
            AppLog.logd(2, "[main_activity] unexist %s", resourceListJsonFilePath);
            return;
        } else {
            AppLog.logd(2, "[main_activity] exist: %s", resourceListJsonFilePath);
        }

        String jsonString = Storage.slurpLocalCache(getContext(), resourceListJsonFilePath);

        // If parsing yields null, or the content or next-id list is null, the method ends silently
        // without queuing anything.
        ProxyResourceListJson json = ProxyResourceListJson.parse(jsonString, ProxyResourceListJson.class);
        if(json != null && json.getContent() != null){
            List<String> nextIds = json.getContent().getNextScenarioIdList();
            if (nextIds != null) {
                for(final String nextId : nextIds) {
                    AppLog.logd(2, "[main_activity] next: %s", nextId);
                    // Each next story gets its own copy of the request. getFactory is forwarded to
                    // the original request, so every prefetch uses the same builder factory as the
                    // parent.
                    ResourceLoaderRequest eachRequest = new ResourceLoaderRequest(request) {
                        @Override
                        public VolleyRequestBuilderFactory getFactory() {
                            return request.getFactory();
                        }
                    };
                    // The story and resource-list URLs for nextId come from AppConfigConnector and
                    // overwrite the values copied from the parent request.
                    final String storyJsonUrl = AppConfigConnector.getInstance().getStoryJsonUrl(nextId);
                    final String resourceListJsonUrl = AppConfigConnector.getInstance().getResourceListJsonUrl(nextId);
                    eachRequest.setStoryId(nextId);
                    eachRequest.setStoryJsonUrl(storyJsonUrl);
                    eachRequest.setResourceListJsonUrl(resourceListJsonUrl);
                    // The callbacks only log, so a failure for one next id causes no retry and
                    // does not affect the prefetch of the other ids.
                    requestPrefetchResource(eachRequest, new ResourceLoaderListener() {
                        @Override
                        public void onSuccess(String url) {
                            AppLog.logd(2, "[resource_loader][background_download] onSuccess storyId: %s", nextId);
                        }

                        @Override
                        public void onError(String url) {
                            AppLog.logd(2, "[resource_loader][background_download] onError storyId: %s", nextId);
                        }

                        @Override
                        public void onProgress(int index, int max) {
                            AppLog.logd(2, "[resource_loader][background_download] onProgress storyId: %s", nextId);
                        }
                    });
                }
            }
        }
    }

    /**
     * 招待者IDを取得してファイルに保存する
     *
     * WEBから招待者IDを取得してファイルに保存する処理部分。
     * @param request
     */
    public void requestSaveInviteId(AppResourceLoaderRequest request) {
        // The file path and URL both come from the AppResourceLoaderRequest, so the fetched JSON
        // is tied to that request's cache location.
        String inviteIdJsonFilePath = request.getMyPageJsonFilePath();
        String inviteIdJsonUrl = request.getMyPageUrl();

        // WEBから取得したレスポンスをResponse.Listenerで受け取り、招待IDを取得して保存する。
        // 取得に失敗した場合、Response.ErrorListenerでResponseを受け取る。
        requestProxyJson(
                ProxyMyPageJson.class, inviteIdJsonUrl, inviteIdJsonFilePath,
                new Response.Listener<ProxyMyPageJson>() {
                    @Override
                    public void onResponse(ProxyMyPageJson proxyMyPageJson) {
                        AppLog.logd(2, "[resource_loader] mypage access success");
                        // save() runs only when content is present. Otherwise the callback only
                        // logs and returns before save() is reached.
                        if (proxyMyPageJson != null && proxyMyPageJson.getContent() != null) {
                            AppLog.logd(2, "[resource_loader] invite id : %s",
                                    proxyMyPageJson.getContent().getInviteId());
                        } else {
                            AppLog.logd(4, "[resource_loader] invite id response has no id.");
                            return;
                        }
                        // Reached only after the null checks above pass; the content saves itself
                        // using the loader's stored context.
                        proxyMyPageJson.getContent().save(getContext());
                    }

                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        AppLog.logd(4, "[resource_loader] mypage access failed.");
                    }
                }
        );
        // requestProxyJson only queues the fetch; start() runs it.
        start();
    }
}
