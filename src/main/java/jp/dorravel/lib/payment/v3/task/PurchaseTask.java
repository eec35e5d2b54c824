package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

import jp.dorravel.lib.payment.v3.PurchaseType;

public class PurchaseTask extends PaymentTask {
    public PurchaseTask(Activity activity, String base64PublicKey, PurchaseType type, String sku) { super(activity, base64PublicKey); }
    @Override
    public void start() {}
}
