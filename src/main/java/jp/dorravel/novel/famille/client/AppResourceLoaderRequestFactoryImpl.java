/*
 * Builds loader requests for the my-page and story downloads, each bound to a request-builder
 * factory. Story requests also carry the story id and the two URLs read from the app config for
 * that id.
 */
package jp.dorravel.novel.famille.client;

import android.content.Context;

import jp.dorravel.common.client.AppResourceLoaderRequest;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;

public class AppResourceLoaderRequestFactoryImpl {

    public AppResourceLoaderRequest createForMyPage(Context context) {
        return create(context);
    }

    public AppResourceLoaderRequest createForAdventure(Context context, String storyId) {
        AppResourceLoaderRequest request = create(context);
        request.setStoryId(storyId);
        // AppConfigConnector must be initialized first, as Cocos2dxMaidActivity.onCreate and the
        // tests do.
        request.setStoryJsonUrl(AppConfigConnector.getInstance().getStoryJsonUrl(storyId));
        request.setResourceListJsonUrl(AppConfigConnector.getInstance().getResourceListJsonUrl(storyId));
        return request;
    }

    private AppResourceLoaderRequest create(final Context context) {
        return new AppResourceLoaderRequest() {
            @Override
            public VolleyRequestBuilderFactory getFactory() {
                // A new builder factory is made on every getFactory() call.
                return new AppRequestBuilderFactoryImpl(context);
            }
        };
    }
}
