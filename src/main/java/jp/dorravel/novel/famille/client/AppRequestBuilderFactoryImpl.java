/*
 * Hands out a new plain VolleyRequestBuilder on each create() call; the context passed to the
 * constructor is not used.
 */
package jp.dorravel.novel.famille.client;

import android.content.Context;

import jp.dorravel.framework.maidengine.client.VolleyRequestBuilder;
import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;

public class AppRequestBuilderFactoryImpl implements VolleyRequestBuilderFactory {

    public AppRequestBuilderFactoryImpl(Context context) {}

    @Override
    public VolleyRequestBuilder create() {
        return new VolleyRequestBuilder();
    }
}
