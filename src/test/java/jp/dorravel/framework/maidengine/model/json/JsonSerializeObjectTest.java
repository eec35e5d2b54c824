/*
 * Checks that JsonSerializeObject.parse answers null, rather than throwing, when given truncated
 * JSON.
 */
package jp.dorravel.framework.maidengine.model.json;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializeObjectTest {

    @Test
    public void parseRefusesBadJson() {
        assertNull(JsonSerializeObject.parse("{\"content\": [", ProxyResourceListJson.class));
    }
}
