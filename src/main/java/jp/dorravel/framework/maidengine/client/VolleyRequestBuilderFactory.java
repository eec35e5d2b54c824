/*
 * Makes a new VolleyRequestBuilder for each request that ResourceLoader issues.
 */
package jp.dorravel.framework.maidengine.client;

public interface VolleyRequestBuilderFactory {
    VolleyRequestBuilder create();
}
