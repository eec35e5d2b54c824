package jp.dorravel.framework.maidengine.client;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.dorravel.novel.famille.client.AppRequestBuilderFactoryImpl;

@RunWith(RobolectricTestRunner.class)
public class VolleyRequestBuilderTest {

    @Test(expected = VolleyRequestBuildException.class)
    public void refusesRequestWithoutUrl() throws Exception {
        new AppRequestBuilderFactoryImpl(RuntimeEnvironment.getApplication()).create()
                .putBodyParam("purchase_data", "x")
                .createStringRequest(null, null);
    }
}
