/*
 * Fetches JSON with Volley and writes each response body to the local cache before handing it on.
 * requestProxyJson is a single GET whose parsed result goes to the listener. requestAdventure
 * chains requestFile over the story JSON and then the resource list, one download at a time, and
 * reports progress after each save. All requests share one queue, which start, stop and cancelAll
 * control.
 */
package jp.dorravel.framework.maidengine.client;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;
import jp.dorravel.framework.maidengine.util.Storage;

/** Downloads JSON over its own Volley queue and keeps each answer in the local cache. */
public class ResourceLoader {
    private final Context mContext;
    private final RequestQueue mQueue;

    public ResourceLoader(Context context) {
        mContext = context;
        // Volley.newRequestQueue already starts the queue, so start is needed only after stop.
        mQueue = Volley.newRequestQueue(context);
    }

    public Context getContext() {
        return mContext;
    }

    public void start() {
        mQueue.start();
    }

    public void stop() {
        mQueue.stop();
    }

    public void cancelAll() {
        mQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Accepting every request cancels everything queued or in flight, and cancelled
                // requests call neither listener.
                return true;
            }
        });
    }

    public <T> void requestProxyJson(final Class<T> type, String url, String cacheFilePath,
            final Response.Listener<T> listener, Response.ErrorListener errorListener) {
        mQueue.add(new StringRequest(url, new CacheListener(cacheFilePath) {
            @Override
            public void onSaved(String response) {
                // parse returns null for unparseable JSON, so the listener can receive null even
                // though the text was cached.
                listener.onResponse(JsonSerializeObject.parse(response, type));
            }
        }, errorListener));
    }

    /** Caches the story JSON, then its resource list; onSuccess(story URL) or onError(failed URL). */
    public void requestAdventure(ResourceLoaderRequest request, ResourceLoaderListener listener) {
        String storyId = request.getStoryId();
        // For storyId "12", the story URL is saved to story/12.json and then the list URL to
        // resource_list/12.json. This gives onProgress(1, 2), onProgress(2, 2) and then onSuccess
        // with the story URL.
        requestFile(request, new String[] {request.getStoryJsonUrl(), request.getResourceListJsonUrl()},
                new String[] {"story/" + storyId + ".json", request.getResourceListJsonFilePath(storyId)},
                0, listener);
    }

    public void requestPrefetchResource(ResourceLoaderRequest request, ResourceLoaderListener listener) {
        requestAdventure(request, listener);
    }

    private void requestFile(final ResourceLoaderRequest request, final String[] urls, final String[] paths,
            final int index, final ResourceLoaderListener listener) {
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                listener.onError(urls[index]);
            }
        };
        try {
            mQueue.add(request.getFactory().create()
                    .setUrlBase(urls[index])
                    .createStringRequest(new CacheListener(paths[index]) {
                        @Override
                        public void onSaved(String response) {
                            listener.onProgress(index + 1, urls.length);
                            if (index + 1 < urls.length) {
                                // The next download is issued only from this callback, so files
                                // arrive in order, and a failure stops the chain with no later
                                // onSuccess.
                                requestFile(request, urls, paths, index + 1, listener);
                            } else {
                                listener.onSuccess(urls[0]);
                            }
                        }
                    }, errorListener));
        } catch (VolleyRequestBuildException e) {
            // Thrown when the URL at index is null; it is reported at once, without queueing
            // anything.
            listener.onError(urls[index]);
        }
    }

    private abstract class CacheListener implements Response.Listener<String> {
        private final String mCacheFilePath;

        CacheListener(String cacheFilePath) {
            mCacheFilePath = cacheFilePath;
        }

        @Override
        public void onResponse(String response) {
            // The boolean from saveLocalCache is not checked, so onSaved runs whether or not the
            // file write succeeded.
            Storage.saveLocalCache(mContext, mCacheFilePath, response);
            onSaved(response);
        }

        public abstract void onSaved(String response);
    }
}
