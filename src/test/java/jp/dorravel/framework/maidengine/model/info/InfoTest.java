package jp.dorravel.framework.maidengine.model.info;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import jp.dorravel.framework.maidengine.util.Security;
import jp.dorravel.novel.famille.webkit.JsObject;

/**
 * The page's info calls, through JsObject.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoTest {
    private final Context mContext = RuntimeEnvironment.getApplication();

    private JsObject launch() {
        return new JsObject(Robolectric.buildActivity(Activity.class).setup().get(), null);
    }

    @Test
    public void appAndBuildInfoAreThisAppsFacts() throws Exception {
        JSONObject app = new JSONObject(launch().getAppInfo());
        assertEquals("jp.dorravel.novel.famille", app.getString("packageName"));
        assertEquals(22, app.getInt("versionCode"));
        assertEquals(Build.VERSION.RELEASE, app.getString("osVersion"));
        JSONObject build = new JSONObject(launch().getBuildInfo());
        assertEquals("product", build.getString("buildType"));
        assertEquals(22, build.getInt("versionCode"));
    }

    @Test
    public void uuidIsMadeOnceAndKept() {
        String uuid = launch().getUUID();
        assertEquals(uuid, UUID.fromString(uuid).toString());
        assertEquals(uuid, mContext.getSharedPreferences("auth_info", Context.MODE_PRIVATE).getString("uuid", null));
        assertEquals(uuid, launch().getUUID());
    }

    @Test
    public void encryptedAuthInfoIsTheSameJson() throws Exception {
        JsObject jsObject = launch();
        String json = jsObject.getAuthInfo();
        assertEquals(jsObject.getUUID(), new JSONObject(json).getString("uuid"));

        byte[] data = Base64.decode(jsObject.getEncryptAuthInfo(), Base64.NO_WRAP);
        byte[] key = MessageDigest.getInstance("SHA-256").digest(Security.getApplicationSignature(mContext));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(key, 16), "AES"), new IvParameterSpec(data, 0, 16));
        assertEquals(json, new String(cipher.doFinal(data, 16, data.length - 16), "UTF-8"));
    }
}
