package jp.dorravel.framework.maidengine.util;

public class FormatCheck {
    /**
     * True for an http or https URL with a host.
     */
    public static boolean isHttpUrl(String url) {
        return url != null && url.matches("https?://[^/\\s]+\\S*");
    }
}
