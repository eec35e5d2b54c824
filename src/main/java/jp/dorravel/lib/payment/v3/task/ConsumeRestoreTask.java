/*
 * Runs the shared purchase check over every in-app purchase the billing service reports, so each
 * one is verified, confirmed with the server and consumed in turn.
 */
package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import jp.dorravel.lib.payment.v3.PurchaseType;

public class ConsumeRestoreTask extends PaymentTask {
    public ConsumeRestoreTask(Activity activity, String base64PublicKey) { super(activity, base64PublicKey); }

    @Override
    public void start() {
        checkPurchases(PurchaseType.inapp, InAppBillingService.getPurchases(PurchaseType.inapp.name()));
    }
}
