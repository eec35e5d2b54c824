package jp.dorravel.framework.maidengine.client;

public abstract class ResourceLoaderRequest {
    public ResourceLoaderRequest() {}
    public ResourceLoaderRequest(ResourceLoaderRequest other) {}
    public abstract VolleyRequestBuilderFactory getFactory();
    public String getResourceListJsonFilePath(String storyId) { return null; }
    public void setStoryId(String storyId) {}
    public void setStoryJsonUrl(String url) {}
    public void setResourceListJsonUrl(String url) {}
}
