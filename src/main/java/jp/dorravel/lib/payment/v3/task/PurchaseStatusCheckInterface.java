/*
 * Implemented by the app to check a purchase with its server. PaymentTask continues only once the
 * implementation calls the callback and passes on the consume listener.
 */
package jp.dorravel.lib.payment.v3.task;

import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;

public interface PurchaseStatusCheckInterface {
    void checkPurchaseStatus(PurchaseData info, PurchaseStatusApiTask.PurchaseStatusCallback callback,
                             IabListener.OnConsumeFinishedListener consumeFinishedListener);
}
