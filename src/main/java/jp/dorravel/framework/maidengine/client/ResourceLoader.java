package jp.dorravel.framework.maidengine.client;

import android.content.Context;

import com.android.volley.Response;

public class ResourceLoader {
    private final Context mContext;

    public ResourceLoader(Context context) { mContext = context; }
    public Context getContext() { return mContext; }
    public void start() {}
    public void stop() {}
    public void cancelAll() {}
    public <T> void requestProxyJson(Class<T> type, String url, String cacheFilePath,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {}
    public void requestAdventure(ResourceLoaderRequest request, ResourceLoaderListener listener) {}
    public void requestPrefetchResource(ResourceLoaderRequest request, ResourceLoaderListener listener) {}
}
