package jp.dorravel.lib.payment.v3.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;
import jp.dorravel.lib.payment.v3.PurchaseType;
import jp.dorravel.novel.famille.payment.PaymentSettings;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTaskTest {

    @Test
    public void refusesPurchaseWithBadOrMissingSignatureBeforeSendingIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SigningKey key = new SigningKey();
        String json = SigningKey.purchaseJson("item.credit.1", "t1");
        // {public key, signature}: missing signature, another key's signature, the project's (empty) key
        String[][] cases = {
                {key.publicKey(), null},
                {key.publicKey(), new SigningKey().sign(json)},
                {PaymentSettings.getBase64PublicKey(activity), key.sign(json)},
        };
        for (String[] c : cases) {
            final List<String> events = new ArrayList<String>();
            InAppBillingService.reset();
            InAppBillingService.setPurchaseResult(json, c[1]);
            PurchaseTask task = new PurchaseTask(activity, c[0], PurchaseType.inapp, "item.credit.1");
            task.setPurchaseStatusCheckInterface(new PurchaseStatusCheckInterface() {
                @Override
                public void checkPurchaseStatus(PurchaseData info, PurchaseStatusApiTask.PurchaseStatusCallback callback,
                                                IabListener.OnConsumeFinishedListener listener) {
                    events.add("sent");
                }
            });
            task.setOnPurchaseFinishedListener(new PaymentTask.OnPurchaseFinishListener() {
                public void onSuccess(PaymentTaskResult result) { events.add("success"); }
                public void onCancel(PaymentTaskResult result) { events.add("cancel"); }
                public void onError(PaymentTaskResult result) { events.add("error " + result.getCode()); }
            });
            task.start();
            assertEquals(Arrays.asList("error " + PaymentTaskResult.VERIFICATION_FAILED), events);
            assertEquals(1, InAppBillingService.getPurchases("inapp").size());
        }
    }
}
