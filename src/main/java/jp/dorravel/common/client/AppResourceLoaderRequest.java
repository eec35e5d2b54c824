/*
 * Adds to the engine's download request the app's my-page URL, which it reads from
 * AppConfigConnector, and the fixed file name "mypage.json" for that JSON.
 */
package jp.dorravel.common.client;

import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.client.ResourceLoaderRequest;

public abstract class AppResourceLoaderRequest extends ResourceLoaderRequest {

    public String getMyPageUrl() {
        return AppConfigConnector.getInstance().getMyPageUrl();
    }

    public String getMyPageJsonFilePath() {
        return "mypage.json";
    }
}
