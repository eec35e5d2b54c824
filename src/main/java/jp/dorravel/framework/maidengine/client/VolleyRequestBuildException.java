/*
 * Checked exception that VolleyRequestBuilder throws when a request cannot be built.
 */
package jp.dorravel.framework.maidengine.client;

public class VolleyRequestBuildException extends Exception {
    public VolleyRequestBuildException(String message) {
        super(message);
    }
}
