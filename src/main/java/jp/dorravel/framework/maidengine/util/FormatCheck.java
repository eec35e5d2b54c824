package jp.dorravel.framework.maidengine.util;

public class FormatCheck {
    public static boolean isHttpUrl(String url) { return false; }
}
