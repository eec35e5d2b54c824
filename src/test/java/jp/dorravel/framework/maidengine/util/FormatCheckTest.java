package jp.dorravel.framework.maidengine.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatCheckTest {

    @Test
    public void httpUrlNeedsHttpSchemeAndHost() {
        assertTrue(FormatCheck.isHttpUrl("http://127.0.0.1:8080/index.html"));
        assertTrue(FormatCheck.isHttpUrl("https://example.com"));
        assertFalse(FormatCheck.isHttpUrl("ftp://example.com"));
        assertFalse(FormatCheck.isHttpUrl("http://"));
        assertFalse(FormatCheck.isHttpUrl(""));
        assertFalse(FormatCheck.isHttpUrl(null));
    }
}
