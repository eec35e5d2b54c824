/*
 * True only for non-null http or https URLs that have a host and no whitespace.
 */
package jp.dorravel.framework.maidengine.util;

public class FormatCheck {
    public static boolean isHttpUrl(String url) {
        return url != null && url.matches("https?://[^/\\s]+\\S*");
    }
}
