/*
 * Tests AppPaymentRestoreTaskImpl with purchases kept in InAppBillingService and signed by a key
 * pair made for each test instance. The restore test overrides the public key, the server check
 * and end, so it can record the order of calls. The post test sends a purchase status to
 * GameServer, and then to a stopped server.
 */
package jp.dorravel.novel.famille.payment;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;
import jp.dorravel.lib.payment.v3.task.PaymentTaskResult;
import jp.dorravel.lib.payment.v3.task.PurchaseStatusApiTask;
import jp.dorravel.novel.famille.PageCalls;

@RunWith(RobolectricTestRunner.class)
public class AppPaymentRestoreTaskImplTest {
    /**
     * A fresh RSA pair for each instance; the task is given its public key, so signatures made by
     * sign verify.
     */
    private final KeyPair mKey = KeyPairGenerator.getInstance("RSA").generateKeyPair();

    /**
     * Declared so that the checked exceptions of the field initializer may be thrown.
     */
    public AppPaymentRestoreTaskImplTest() throws Exception {}

    /**
     * SHA1withRSA over the data's bytes, Base64-encoded, as billing v3 signs purchase data.
     */
    private String sign(String data) throws Exception {
        Signature signature = Signature.getInstance("SHA1withRSA");
        signature.initSign(mKey.getPrivate());
        signature.update(data.getBytes());
        return Base64.getEncoder().encodeToString(signature.sign());
    }

    @Test
    public void restoresConsumablesThenSubscriptionsThenEnds() throws Exception {
        PageCalls p = new PageCalls();
        // The purchase store is static, so it is cleared before purchases are added.
        InAppBillingService.reset();
        String a = "{\"purchaseToken\":\"a\"}";
        InAppBillingService.addOwnedPurchase("inapp", a, sign(a));
        // bad or no signature: refused, so the task fails there
        InAppBillingService.addOwnedPurchase("inapp", "b", sign("c"));
        // Subscription c is properly signed; d has no signature at all.
        InAppBillingService.addOwnedPurchase("subs", "c", sign("c"));
        InAppBillingService.addOwnedPurchase("subs", "d", null);
        List<String> calls = new ArrayList<>();
        new AppPaymentRestoreTaskImpl(p.activity) {
            @Override
            public String getBase64PublicKey(Context context) {
                return Base64.getEncoder().encodeToString(mKey.getPublic().getEncoded());
            }

            @Override
            public void checkPurchaseStatus(PurchaseData info, PurchaseStatusApiTask.PurchaseStatusCallback callback,
                                            IabListener.OnConsumeFinishedListener listener) {
                calls.add(info.getOriginalJson());
                // Every purchase that reaches the check is answered 200 at once, with no network
                // call.
                callback.onResult(PaymentTaskResult.serverResult(200), info, listener);
            }

            @Override
            public void end() {
                calls.add("end");
            }
        }.run(p.activity);
        // a and c reach the check in that order, then end: b's bad signature stops the inapp list,
        // and d is refused.
        assertEquals(Arrays.asList(a, "c", "end"), calls);
        // a's token "a" was consumed, and b is not JSON, so nothing removes it and one inapp
        // purchase is left.
        assertEquals(1, InAppBillingService.getPurchases("inapp").size());
    }

    /**
     * Sets server_url, posts an empty purchase there, waits up to 5 s for the callback, and
     * answers its code.
     */
    private int post(String serverUrl) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppConfigConnector.init(context);
        AppConfigConnector.getInstance().putString("server_url", serverUrl);
        PaymentTaskResult[] result = new PaymentTaskResult[1];
        new AppPaymentRestoreTaskImpl(context).checkPurchaseStatus(new PurchaseData("{}", "sig"),
                (r, data, listener) -> result[0] = r, null);
        // The callback arrives on the main looper, so the looper is idled until a result has been
        // set.
        PageCalls.idleUntil(() -> result[0] != null);
        return result[0].getCode();
    }

    @Test
    public void postReportsServerStatusOr600WithoutAnswer() throws Exception {
        GameServer server = new GameServer(new File("stubs/gameserver/data"));
        String url = "http://127.0.0.1:" + server.start(0);
        assertEquals(200, post(url));
        // An unknown path gives the server's 404, which is passed through unchanged.
        assertEquals(404, post(url + "/missing"));
        server.stop();
        // With the server stopped nothing answers, and the code is 600.
        assertEquals(600, post(url));
    }
}
