/*
 * Callbacks of ResourceLoader's chained downloads: progress for each file, then success or the
 * failing URL.
 */
package jp.dorravel.framework.maidengine.client;

public interface ResourceLoaderListener {
    void onSuccess(String url);
    void onError(String url);
    void onProgress(int index, int max);
}
