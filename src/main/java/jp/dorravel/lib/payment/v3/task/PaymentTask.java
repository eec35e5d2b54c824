package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

public abstract class PaymentTask {
    public interface OnPurchaseFinishListener {
        void onSuccess(PaymentTaskResult result);
        void onCancel(PaymentTaskResult result);
        void onError(PaymentTaskResult result);
    }

    public PaymentTask(Activity activity, String base64PublicKey) {}
    public void setOnPurchaseFinishedListener(OnPurchaseFinishListener listener) {}
    public void setPurchaseStatusCheckInterface(PurchaseStatusCheckInterface checkInterface) {}
    public abstract void start();
}
