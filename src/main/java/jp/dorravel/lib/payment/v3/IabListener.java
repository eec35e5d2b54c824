/*
 * Callback for a finished consume, with the purchase and whether it succeeded.
 */
package jp.dorravel.lib.payment.v3;

public interface IabListener {
    interface OnConsumeFinishedListener {
        void onConsumeFinished(PurchaseData purchase, boolean success);
    }
}
