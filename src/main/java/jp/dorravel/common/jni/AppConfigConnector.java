package jp.dorravel.common.jni;

import android.content.Context;

public class AppConfigConnector {
    private static AppConfigConnector sInstance;

    public static void init(Context context) {}
    public static AppConfigConnector getInstance() {
        if (sInstance == null) sInstance = new AppConfigConnector();
        return sInstance;
    }
    public String getString(String key, String defaultValue) { return defaultValue; }
    public void putString(String key, String value) {}
    public String getWebPageUrl() { return null; }
    public String getStoryJsonUrl(String storyId) { return null; }
    public String getResourceListJsonUrl(String storyId) { return null; }
    public String getPurchasePostUrl() { return null; }
}
