/*
 * Buys one product of the given type through the billing service, then runs the single returned
 * purchase through the shared check chain in PaymentTask.
 */
package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import java.util.ArrayList;
import java.util.List;

import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.lib.payment.v3.PurchaseType;

public class PurchaseTask extends PaymentTask {
    private PurchaseType mType;
    private String mSku;

    public PurchaseTask(Activity activity, String base64PublicKey, PurchaseType type, String sku) {
        super(activity, base64PublicKey);
        mType = type;
        mSku = sku;
    }

    @Override
    public void start() {
        PurchaseLog.logd("[purchase_task] purchase %s %s", mType, mSku);
        // A null result is treated as a user cancel and reported through onCancel, with no
        // signature or server check.
        String[] purchase = InAppBillingService.purchase(mType.name(), mSku);
        if (purchase == null) {
            PurchaseLog.logd("[purchase_task] canceled by user");
            getListener().onCancel(new PaymentTaskResult(PaymentTaskResult.BILLING_USER_CANCELED));
            return;
        }
        // checkPurchases removes items from the list, so a mutable ArrayList is needed here rather
        // than a fixed-size list.
        List<String[]> purchases = new ArrayList<String[]>();
        purchases.add(purchase);
        checkPurchases(mType, purchases);
    }
}
