/*
 * Holds what ResourceLoader.requestAdventure reads: the story id and two URLs set by the caller, a
 * builder factory from the subclass, and a cache path the subclass may override.
 */
package jp.dorravel.framework.maidengine.client;

/** One story's download: its id, its story and resource list JSON URLs, and the list's cache file. */
public abstract class ResourceLoaderRequest {
    private String mStoryId;
    private String mStoryJsonUrl;
    private String mResourceListJsonUrl;

    public ResourceLoaderRequest() {}

    public ResourceLoaderRequest(ResourceLoaderRequest other) {
        // Copies only these three fields; a subclass's own state is not carried over.
        mStoryId = other.mStoryId;
        mStoryJsonUrl = other.mStoryJsonUrl;
        mResourceListJsonUrl = other.mResourceListJsonUrl;
    }

    public abstract VolleyRequestBuilderFactory getFactory();

    public String getResourceListJsonFilePath(String storyId) {
        // The id "12" gives "resource_list/12.json", which Storage resolves under getFilesDir().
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
