package jp.dorravel.framework.maidengine.model.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.gson.annotations.Expose;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;
import jp.dorravel.framework.maidengine.util.Security;

/**
 * The facts that tell who this player is: a UUID made once and kept across launches, and the app.
 * toString() gives them as JSON; toEncryptedJson() the same JSON encrypted with a key from the app's signature.
 */
public class AuthInfo extends JsonSerializeObject {
    private static final String PREFERENCES_NAME = "auth_info";
    private static final String KEY_UUID = "uuid";

    private Context mContext;

    @Expose
    private String uuid;
    @Expose
    private String packageName;

    public static synchronized AuthInfo getInstance(Context context) {
        return new AuthInfo(context.getApplicationContext());
    }

    private AuthInfo(Context context) {
        mContext = context;
        packageName = context.getPackageName();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        uuid = preferences.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_UUID, uuid).commit();
        }
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * AES/CBC of toString()'s JSON, keyed by the first 16 bytes of the SHA-256 of the app's signature;
     * Base64 of the random IV followed by the cipher text.
     */
    public String toEncryptedJson() {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(Security.getApplicationSignature(mContext));
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"), new IvParameterSpec(iv));
            byte[] body = cipher.doFinal(toJson().getBytes("UTF-8"));
            byte[] out = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, out, iv.length, body.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
