/*
 * Checks that VolleyRequestBuilder throws VolleyRequestBuildException when asked to build a string
 * request with null arguments.
 */
package jp.dorravel.framework.maidengine.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestBuilderTest {

    @Test(expected = VolleyRequestBuildException.class)
    public void refusesRequestWithoutUrl() throws Exception {
        new VolleyRequestBuilder().createStringRequest(null, null);
    }
}
