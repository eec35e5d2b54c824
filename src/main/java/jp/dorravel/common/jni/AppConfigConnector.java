/*
 * A process-wide holder, created by init, over a private SharedPreferences file; it reads and
 * writes string settings and builds every server URL from one base. That base is the stored
 * "server_url" value when one exists, otherwise the app's server_url string resource, so storing a
 * value moves all endpoints at once. getInstance returns null until init has run, so init must
 * come first.
 */
package jp.dorravel.common.jni;

import android.content.Context;
import android.content.SharedPreferences;

import jp.dorravel.novel.famille.R;

/** The app's key/values, kept across launches, and the game server's URLs from the "server_url" setting. */
public class AppConfigConnector {
    private static final String PREFERENCES_NAME = "app_config";
    private static final String KEY_SERVER_URL = "server_url";

    private static AppConfigConnector sInstance;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    private AppConfigConnector(Context context) {
        // The application context is kept rather than the one passed in, so this object never
        // holds on to an Activity.
        mContext = context.getApplicationContext();
        mPreferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        sInstance = new AppConfigConnector(context);
    }

    public static AppConfigConnector getInstance() {
        return sInstance;
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, and getString sees the new value at once.
        mPreferences.edit().putString(key, value).apply();
    }

    private String getServerUrl() {
        // The setting is read on every call, so a putString to "server_url" takes effect on the
        // next URL built.
        return getString(KEY_SERVER_URL, mContext.getString(R.string.server_url));
    }

    public String getWebPageUrl() {
        return getServerUrl() + "/index.html";
    }

    public String getStoryJsonUrl(String storyId) {
        // With base {server} and storyId "12", this gives {server}/story/12.json.
        return getServerUrl() + "/story/" + storyId + ".json";
    }

    public String getResourceListJsonUrl(String storyId) {
        return getServerUrl() + "/resource_list/" + storyId + ".json";
    }

    public String getMyPageUrl() {
        return getServerUrl() + "/mypage.json";
    }

    public String getPurchasePostUrl() {
        return getServerUrl() + "/purchase/status";
    }
}
