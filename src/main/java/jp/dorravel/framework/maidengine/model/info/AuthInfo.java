/*
 * JSON identity of this install: a UUID kept in the "auth_info" preferences, plus the package
 * name. It is available as plain JSON or encrypted with Security.encrypt.
 */
package jp.dorravel.framework.maidengine.model.info;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.annotations.Expose;

import java.util.UUID;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;
import jp.dorravel.framework.maidengine.util.Security;

/**
 * Who this player is: a UUID made once and kept across launches, and the app.
 */
public class AuthInfo extends JsonSerializeObject {
    private Context mContext;

    @Expose
    private String uuid;
    @Expose
    private String packageName;

    public static AuthInfo getInstance(Context context) {
        // Every call builds a new object, but all of them read the same stored UUID.
        return new AuthInfo(context.getApplicationContext());
    }

    private AuthInfo(Context context) {
        mContext = context;
        packageName = context.getPackageName();
        SharedPreferences preferences = context.getSharedPreferences("auth_info", Context.MODE_PRIVATE);
        uuid = preferences.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the new UUID is stored before the constructor
            // returns.
            preferences.edit().putString("uuid", uuid).commit();
        }
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return toJson();
    }

    public String toEncryptedJson() {
        // Returns null when encryption fails.
        return Security.encrypt(mContext, toJson());
    }
}
