/*
 * Base for the purchase and restore tasks. A subclass's start() gathers store purchases as {JSON,
 * signature} pairs and hands them to checkPurchases, which works through the list one at a time.
 * Each purchase is checked against the public key and passed to the PurchaseStatusCheckInterface
 * for a server result. When that result is 200, an in-app purchase is consumed before the method
 * recurses on the rest of the list. Both the listener and the check interface must be set before
 * start(), because checkPurchases calls both directly.
 */
package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

import com.android.vending.billing.InAppBillingService;

import java.util.List;

import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.lib.payment.v3.IabListener;
import jp.dorravel.lib.payment.v3.PurchaseData;
import jp.dorravel.lib.payment.v3.PurchaseType;

/**
 * ストアから渡された購入を順に、署名検証 → サーバ確認 → 消費(inapp) する。
 * 最初の失敗で onError、すべて済めば onSuccess。
 */
public abstract class PaymentTask {
    public interface OnPurchaseFinishListener {
        void onSuccess(PaymentTaskResult result);
        void onCancel(PaymentTaskResult result);
        void onError(PaymentTaskResult result);
    }

    private String mBase64PublicKey;
    private OnPurchaseFinishListener mListener;
    private PurchaseStatusCheckInterface mCheckInterface;

    /**
     * The activity is not kept; only the key is stored.
     */
    public PaymentTask(Activity activity, String base64PublicKey) {
        mBase64PublicKey = base64PublicKey;
    }

    public void setOnPurchaseFinishedListener(OnPurchaseFinishListener listener) {
        mListener = listener;
    }

    public void setPurchaseStatusCheckInterface(PurchaseStatusCheckInterface checkInterface) {
        mCheckInterface = checkInterface;
    }

    public abstract void start();

    protected OnPurchaseFinishListener getListener() {
        return mListener;
    }

    /**
     * @param purchases ストアの購入 {original JSON, 署名} の一覧(先頭から取り出す)
     */
    protected void checkPurchases(final PurchaseType type, final List<String[]> purchases) {
        // An empty list ends the chain with BILLING_OK, and this is also how the last recursive
        // call reports success. For example, two purchases give three calls, and the third finds
        // the list empty.
        if (purchases.isEmpty()) {
            mListener.onSuccess(new PaymentTaskResult(PaymentTaskResult.BILLING_OK));
            return;
        }
        // Removes the head from the caller's list, so the list must be mutable and is drained as
        // the chain proceeds. An element with fewer than two strings throws.
        String[] purchase = purchases.remove(0);
        PurchaseData data = new PurchaseData(purchase[0], purchase[1]);
        // A bad signature stops the whole chain, so later purchases in the list are left unchecked
        // and unconsumed.
        if (!data.isSignatureValid(mBase64PublicKey)) {
            PurchaseLog.logd("[payment_task] signature refused: %s", data.getOriginalJson());
            mListener.onError(new PaymentTaskResult(PaymentTaskResult.VERIFICATION_FAILED));
            return;
        }

        // Built here so the server check can hand it back through the callback. On success it
        // continues with the same list, now one item shorter.
        IabListener.OnConsumeFinishedListener consumeListener = new IabListener.OnConsumeFinishedListener() {
            @Override
            public void onConsumeFinished(PurchaseData purchase, boolean success) {
                PurchaseLog.logd("[payment_task] consume finished: %b", success);
                if (success) {
                    checkPurchases(type, purchases);
                } else {
                    mListener.onError(new PaymentTaskResult(PaymentTaskResult.BILLING_ERROR));
                }
            }
        };

        mCheckInterface.checkPurchaseStatus(data, new PurchaseStatusApiTask.PurchaseStatusCallback() {
            @Override
            public void onResult(PaymentTaskResult result, PurchaseData data, IabListener.OnConsumeFinishedListener listener) {
                PurchaseLog.logd("[payment_task] server result: %d", result.getCode());
                // Any code other than 200 from the server, including 600 for no response, goes to
                // onError unchanged.
                if (result.getCode() != 200) {
                    mListener.onError(result);
                } else if (type == PurchaseType.inapp) {
                    // Only in-app purchases are consumed. The boolean result of the consume call
                    // decides whether the chain continues or ends with BILLING_ERROR.
                    listener.onConsumeFinished(data, InAppBillingService.consumePurchase(data.getToken()));
                } else {
                    // Subscriptions are never consumed and count as finished at once.
                    listener.onConsumeFinished(data, true);
                }
            }
        }, consumeListener);
    }
}
