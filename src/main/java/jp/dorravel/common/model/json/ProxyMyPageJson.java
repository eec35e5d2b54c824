package jp.dorravel.common.model.json;

import android.content.Context;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;

public class ProxyMyPageJson extends JsonSerializeObject {
    private Content content;

    public Content getContent() { return content; }

    public static class Content {
        private String inviteId;

        public String getInviteId() { return inviteId; }
        public void save(Context context) {}
    }
}
