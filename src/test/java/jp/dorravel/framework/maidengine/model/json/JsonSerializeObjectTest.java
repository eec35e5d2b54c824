package jp.dorravel.framework.maidengine.model.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonSerializeObjectTest {

    @Test
    public void parseReadsExposedFieldsAndRefusesBadJson() {
        ProxyResourceListJson json = JsonSerializeObject.parse(
                "{\"content\": {\"nextScenarioIdList\": [\"intro2\"]}}", ProxyResourceListJson.class);
        assertEquals("[intro2]", json.getContent().getNextScenarioIdList().toString());
        assertNull(JsonSerializeObject.parse("{\"content\": [", ProxyResourceListJson.class));
        assertNull(JsonSerializeObject.parse("{\"content\": 1}", ProxyResourceListJson.class));
    }
}
