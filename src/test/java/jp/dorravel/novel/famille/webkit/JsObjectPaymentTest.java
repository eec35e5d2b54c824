/*
 * Tests the page's payment calls with product data kept in InAppBillingService. get_price answers
 * the stored store price. purchase and subscribe bring the page back to their return_path. Here a
 * purchase always ends cancelled, so the purchase log's last line and the page URL show that the
 * flow ran to its end.
 */
package jp.dorravel.novel.famille.webkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.novel.famille.PageCalls;

@RunWith(RobolectricTestRunner.class)
public class JsObjectPaymentTest {
    private static final String SKU = "jp.dorravel.novel.famille.item.credit.1";

    @Test
    public void getPriceGivesStorePriceOrNull() throws Exception {
        // Details are added before the launch, so the app's first price lookup can find them.
        InAppBillingService.addSkuDetails(SKU, "{\"productId\":\"" + SKU + "\",\"price\":\"¥120\"}");
        PageCalls p = new PageCalls();
        // Prices load in the background, so the call is repeated, with the looper idled, until it
        // is no longer null.
        PageCalls.idleUntil(() -> p.call("/native/get_price?sku=" + SKU) != null);
        assertEquals("¥120", p.call("/native/get_price?sku=" + SKU));
        // A SKU with no stored details answers null.
        assertNull(p.call("/native/get_price?sku=unknown"));
    }

    @Test
    public void purchaseAndSubscribeEndAtReturnPathOncePer3s() throws Exception {
        PageCalls p = new PageCalls();
        p.call("/native/purchase?sku=" + SKU + "&return_path=/shop");
        assertTrue(p.url().endsWith("#/shop"));
        List<String> logs = PurchaseLog.getLogs();
        assertEquals("[purchase_task] canceled by user", logs.get(logs.size() - 1));
        String subscribe = "/native/subscribe?sku=jp.dorravel.novel.famille.item.subscription.gold&return_path=/club";
        p.call(subscribe);
        // A subscribe right after the purchase is ignored and the page stays at #/shop; 3 s later
        // the same call reaches #/club.
        assertTrue(p.url().endsWith("#/shop"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        p.call(subscribe);
        assertTrue(p.url().endsWith("#/club"));
    }
}
