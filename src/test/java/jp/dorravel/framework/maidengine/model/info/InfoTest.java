/*
 * Launches MainActivity through PageCalls and checks the page calls that report app, build and
 * auth info. The auth JSON's uuid must match the separate UUID call. The encrypted form of the
 * auth info must decrypt back to exactly the same text.
 */
package jp.dorravel.framework.maidengine.model.info;

import static org.junit.Assert.*;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.dorravel.framework.maidengine.util.Security;
import jp.dorravel.novel.famille.PageCalls;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Test
    public void pageGetsAppBuildAndAuthInfo() throws Exception {
        PageCalls p = new PageCalls();
        assertEquals(22, new JSONObject(p.call("/native/get_app_info")).get("versionCode"));
        assertEquals("product", new JSONObject(p.call("/native/get_build_info")).get("buildType"));
        String json = p.call("/native/get_auth_info");
        // The UUID is read through a second, freshly launched activity, so it must not change
        // between launches.
        assertEquals(new JSONObject(json).get("uuid"), new PageCalls().call("/native/get_uuid"));

        // The Base64 answer carries the CBC IV in its first 16 bytes and the ciphertext after
        // them.
        byte[] data = Base64.decode(p.call("/native/get_encrypt_auth_info"), 0);
        // The key is the first 16 bytes of the SHA-256 of the app's signing signature, which gives
        // AES-128.
        byte[] key = MessageDigest.getInstance("SHA-256").digest(Security.getApplicationSignature(p.activity));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, 0, 16, "AES"), new IvParameterSpec(data, 0, 16));
        assertEquals(json, new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8"));
    }
}
