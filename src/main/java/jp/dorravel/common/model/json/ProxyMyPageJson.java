/*
 * Parsed my-page response whose Content can save its inviteId into AppConfigConnector under
 * "invite_id". Only @Expose fields are read, because JsonSerializeObject's Gson skips the rest.
 */
package jp.dorravel.common.model.json;

import android.content.Context;

import com.google.gson.annotations.Expose;

import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;

public class ProxyMyPageJson extends JsonSerializeObject {

    private static final String KEY_INVITE_ID = "invite_id";

    @Expose
    private Content content;

    public Content getContent() {
        return content;
    }

    public static class Content {

        @Expose
        private String inviteId;

        public String getInviteId() {
            return inviteId;
        }

        public void save(Context context) {
            // Needs AppConfigConnector.init first; SharedPreferences putString with a null
            // inviteId removes the key.
            AppConfigConnector.getInstance().putString(KEY_INVITE_ID, inviteId);
        }
    }
}
