package jp.dorravel.novel.famille.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import gameserver.GameServer;
import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;
import jp.dorravel.lib.payment.v3.task.PurchaseStatusApiTask;
import jp.dorravel.lib.payment.v3.task.SigningKey;

@RunWith(RobolectricTestRunner.class)
public class AppPaymentRestoreTaskImplTest {
    private static final String INAPP = SigningKey.purchaseJson("item.credit.1", "t1");
    private static final String SUBS = SigningKey.purchaseJson("item.subscription.gold", "t2");

    private GameServer mServer;
    private SigningKey mKey;
    private Activity mActivity;
    private final List<String> mCalls = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        InAppBillingService.reset();
        mServer = new GameServer(new File("stubs/gameserver/data"));
        int port = mServer.start(0);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfigConnector.init(mActivity);
        AppConfigConnector.getInstance().putString("server_url", "http://127.0.0.1:" + port);
        mKey = new SigningKey();
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private void runRestore() throws Exception {
        new AppPaymentRestoreTaskImpl(mActivity) {
            @Override
            public String getBase64PublicKey(Context context) {
                return mKey.publicKey();
            }

            @Override
            public void checkPurchaseStatus(PurchaseData info, PurchaseStatusApiTask.PurchaseStatusCallback callback,
                                            IabListener.OnConsumeFinishedListener listener) {
                mCalls.add(info.getOriginalJson());
                super.checkPurchaseStatus(info, callback, listener);
            }

            @Override
            public void end() {
                mCalls.add("end");
            }
        }.run(mActivity);
        for (int i = 0; i < 500 && !mCalls.contains("end"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void restoresConsumablesThenSubscriptionsThenEnds() throws Exception {
        InAppBillingService.addOwnedPurchase("inapp", INAPP, mKey.sign(INAPP));
        InAppBillingService.addOwnedPurchase("subs", SUBS, mKey.sign(SUBS));
        runRestore();
        assertEquals(Arrays.asList(INAPP, SUBS, "end"), mCalls);
        assertEquals(0, InAppBillingService.getPurchases("inapp").size());
        assertEquals(1, InAppBillingService.getPurchases("subs").size());
    }

    @Test
    public void failedConsumeRestoreStillRunsSubscriptionRestoreAndEnd() throws Exception {
        InAppBillingService.addOwnedPurchase("inapp", INAPP, mKey.sign(SUBS));
        InAppBillingService.addOwnedPurchase("subs", SUBS, mKey.sign(SUBS));
        runRestore();
        assertEquals(Arrays.asList(SUBS, "end"), mCalls);
        assertEquals(1, InAppBillingService.getPurchases("inapp").size());
    }
}
