/*
 * Reads the app's signing certificate and uses it to derive an AES key for encrypt; byte2HexStr
 * renders bytes as lowercase hex.
 */
package jp.dorravel.framework.maidengine.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Security {
    /**
     * The app's signing certificate, or an empty array when there is none.
     */
    public static byte[] getApplicationSignature(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures != null && signatures.length > 0) {
                return signatures[0].toByteArray();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    public static String byte2HexStr(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff passes the byte as 0 to 255, so -1 prints "ff"; the bytes {0x0f, 0xa0} give
            // "0fa0".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * AES/CBC keyed by the first 16 bytes of the SHA-256 of the app's signature: Base64 of the IV and the cipher text.
     */
    public static String encrypt(Context context, String text) {
        try {
            // SHA-256 yields 32 bytes, and copyOf keeps the first 16 as an AES-128 key.
            byte[] key = MessageDigest.getInstance("SHA-256").digest(getApplicationSignature(context));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"));
            // No IV is passed, so init picks a random one. It is placed in front of the cipher
            // text because decryption needs it.
            byte[] iv = cipher.getIV();
            byte[] body = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] data = Arrays.copyOf(iv, iv.length + body.length);
            System.arraycopy(body, 0, data, iv.length, body.length);
            // A 20-byte text pads to 32 bytes; with the 16-byte IV that makes 48 bytes, which
            // become 64 Base64 characters on one line.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            // Callers get null when the algorithm or key is unavailable.
            return null;
        }
    }
}
