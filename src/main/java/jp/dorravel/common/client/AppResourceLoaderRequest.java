package jp.dorravel.common.client;

import jp.dorravel.framework.maidengine.client.ResourceLoaderRequest;

public abstract class AppResourceLoaderRequest extends ResourceLoaderRequest {
    public String getMyPageUrl() { return null; }
    public String getMyPageJsonFilePath() { return null; }
}
