/*
 * Runs the shared check over all subscription purchases the billing service reports. Subscriptions
 * are verified and confirmed with the server but never consumed.
 */
package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import jp.dorravel.lib.payment.v3.PurchaseType;

public class SubscriptionRestoreTask extends PaymentTask {
    public SubscriptionRestoreTask(Activity activity, String base64PublicKey) { super(activity, base64PublicKey); }

    @Override
    public void start() {
        checkPurchases(PurchaseType.subs, InAppBillingService.getPurchases(PurchaseType.subs.name()));
    }
}
