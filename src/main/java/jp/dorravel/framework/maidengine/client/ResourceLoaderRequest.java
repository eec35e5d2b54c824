package jp.dorravel.framework.maidengine.client;

/**
 * One story's download: its id, the URLs of its story JSON and resource list JSON, and the
 * local cache files (relative to the files dir) they are kept in.
 */
public abstract class ResourceLoaderRequest {
    private String mStoryId;
    private String mStoryJsonUrl;
    private String mResourceListJsonUrl;

    public ResourceLoaderRequest() {}

    public ResourceLoaderRequest(ResourceLoaderRequest other) {
        mStoryId = other.mStoryId;
        mStoryJsonUrl = other.mStoryJsonUrl;
        mResourceListJsonUrl = other.mResourceListJsonUrl;
    }

    public abstract VolleyRequestBuilderFactory getFactory();

    public String getStoryJsonFilePath(String storyId) {
        return "story/" + storyId + ".json";
    }

    public String getResourceListJsonFilePath(String storyId) {
        return "resource_list/" + storyId + ".json";
    }

    public String getStoryId() {
        return mStoryId;
    }

    public void setStoryId(String storyId) {
        mStoryId = storyId;
    }

    public String getStoryJsonUrl() {
        return mStoryJsonUrl;
    }

    public void setStoryJsonUrl(String url) {
        mStoryJsonUrl = url;
    }

    public String getResourceListJsonUrl() {
        return mResourceListJsonUrl;
    }

    public void setResourceListJsonUrl(String url) {
        mResourceListJsonUrl = url;
    }
}
