package jp.dorravel.framework.maidengine.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void signatureIsTheSigningCertificate() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("", Security.byte2HexStr(Security.getApplicationSignature(context)));
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[] {new Signature("00a1ff")};
        assertEquals("00a1ff", Security.byte2HexStr(Security.getApplicationSignature(context)));
    }
}
