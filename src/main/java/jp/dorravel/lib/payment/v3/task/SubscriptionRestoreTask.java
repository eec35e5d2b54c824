package jp.dorravel.lib.payment.v3.task;

import android.app.Activity;

public class SubscriptionRestoreTask extends PaymentTask {
    public SubscriptionRestoreTask(Activity activity, String base64PublicKey) { super(activity, base64PublicKey); }
    @Override
    public void start() {}
}
