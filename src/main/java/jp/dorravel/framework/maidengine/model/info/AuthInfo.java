package jp.dorravel.framework.maidengine.model.info;

import android.content.Context;

public class AuthInfo {
    public static AuthInfo getInstance(Context context) { return new AuthInfo(); }
    public String getUuid() { return null; }
    public String toEncryptedJson() { return null; }
}
