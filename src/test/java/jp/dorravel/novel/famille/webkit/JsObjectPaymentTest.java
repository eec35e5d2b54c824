package jp.dorravel.novel.famille.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import jp.dorravel.novel.famille.app.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class JsObjectPaymentTest {
    private static final String SKU = "jp.dorravel.novel.famille.item.credit.1";

    private WebView mPage;
    private Object mBridge;

    @Before
    public void setUp() {
        InAppBillingService.reset();
    }

    private void launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mPage = find(activity.getWindow().getDecorView());
        mBridge = shadowOf(mPage).getJavascriptInterface("native");
    }

    private String call(String uri) throws Exception {
        String result = (String) mBridge.getClass().getMethod("call", String.class).invoke(mBridge, uri);
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void getPriceGivesStorePrice() throws Exception {
        InAppBillingService.addSkuDetails(SKU, "{\"productId\":\"" + SKU + "\",\"type\":\"inapp\",\"price\":\"¥120\"}");
        launch();
        String price = null;
        for (int i = 0; i < 100 && price == null; i++) {
            Thread.sleep(10);
            price = call("/native/get_price?sku=" + SKU);
        }
        assertEquals("¥120", price);
        assertNull(call("/native/get_price?sku=unknown"));
    }

    @Test
    public void purchaseAndSubscribeEndAtReturnPathOncePerThreeSeconds() throws Exception {
        launch();
        call("/native/purchase?sku=" + SKU + "&return_path=/shop");
        assertTrue(shadowOf(mPage).getLastLoadedUrl().endsWith("#/shop"));
        call("/native/subscribe?sku=jp.dorravel.novel.famille.item.subscription.gold&return_path=/club");
        assertTrue(shadowOf(mPage).getLastLoadedUrl().endsWith("#/shop"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        call("/native/subscribe?sku=jp.dorravel.novel.famille.item.subscription.gold&return_path=/club");
        assertTrue(shadowOf(mPage).getLastLoadedUrl().endsWith("#/club"));
    }

    @Test
    public void purchaseDataShowsPurchaseLog() throws Exception {
        launch();
        call("/native/purchase?sku=" + SKU + "&return_path=/shop");
        assertTrue(call("/native/get_purchase_data").contains("[purchase_task] canceled by user"));
    }
}
