/*
 * Only declares the callback through which a server purchase check reports its result, together
 * with the purchase and a consume listener.
 */
package jp.dorravel.lib.payment.v3.task;

import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;

public class PurchaseStatusApiTask {
    public interface PurchaseStatusCallback {
        void onResult(PaymentTaskResult result, PurchaseData data, IabListener.OnConsumeFinishedListener listener);
    }
}
