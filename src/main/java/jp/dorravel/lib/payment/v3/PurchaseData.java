/*
 * Holds one store purchase as its raw JSON text and signature. From these it derives the purchase
 * token, a signature check against a base64 RSA public key, and an encrypted copy of the JSON.
 * Both values are set once in the constructor and every method reads them, so the token, the check
 * and the encrypted copy always refer to the same raw text.
 */
package jp.dorravel.lib.payment.v3;

import android.content.Context;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import jp.dorravel.framework.maidengine.util.Security;
import jp.dorravel.lib.payment.common.PurchaseLog;

/**
 * ストアから渡された購入情報(original JSON と署名)
 */
public class PurchaseData {
    private String mOriginalJson;
    private String mSignature;

    public PurchaseData(String originalJson, String signature) {
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    /**
     * Parses the stored JSON anew on each call. Returns null when the text is not a JSON object or
     * has no "purchaseToken" string.
     */
    public String getToken() {
        try {
            return new JSONObject(mOriginalJson).getString("purchaseToken");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 署名を公開鍵(base64 の X.509 RSA 鍵)で検証する。鍵や署名が無い・壊れている場合も false。
     */
    public boolean isSignatureValid(String base64PublicKey) {
        try {
            byte[] key = Base64.decode(base64PublicKey, Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            // The signature covers the exact UTF-8 bytes of the stored JSON, so the text has to be
            // kept exactly as the store delivered it.
            signature.update(mOriginalJson.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(mSignature, Base64.DEFAULT));
        } catch (Exception e) {
            PurchaseLog.logd("[purchase_data] signature check failed: %s", e);
            return false;
        }
    }

    /**
     * original JSON をアプリの署名から作った AES 鍵で暗号化する。base64(IV + 暗号文)
     */
    public String getEncryptedOriginalData(Context context) {
        return Security.encrypt(context, mOriginalJson);
    }
}
