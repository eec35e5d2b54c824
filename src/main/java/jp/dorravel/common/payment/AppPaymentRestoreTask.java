/*
 * Restores purchases in two steps and uses itself as the purchase-status checker for both tasks.
 * run() starts a ConsumeRestoreTask. Whether that task succeeds, is cancelled or fails, its
 * listener starts a SubscriptionRestoreTask, and every outcome of that task calls end(). The
 * purchase post URL is read from AppConfigConnector once, in the constructor. end() only logs, and
 * subclasses can override it to act when the restore finishes.
 */
package jp.dorravel.common.payment;

import android.app.Activity;
import android.content.Context;

import jp.dorravel.common.jni.AppConfigConnector;
import jp.dorravel.framework.maidengine.util.log.AppLog;
import jp.dorravel.lib.payment.v3.task.ConsumeRestoreTask;
import jp.dorravel.lib.payment.v3.task.PaymentTask;
import jp.dorravel.lib.payment.v3.task.PaymentTaskResult;
import jp.dorravel.lib.payment.v3.task.SubscriptionRestoreTask;

public abstract class AppPaymentRestoreTask extends AppPaymentPostClient {

    public AppPaymentRestoreTask(Context context) {
        super(context, AppConfigConnector.getInstance().getPurchasePostUrl());
    }

    // 購入検証開始メソッド
    public void run(final Activity activity){

        AppLog.logd(2, "[app_payment_restore_task] preparePurchase");

        // The same public key is used to build both restore tasks.
        String base64PublicKey = getBase64PublicKey(getContext());

        // 購入タスク定義
        // 自動更新タスクをセット
        final SubscriptionRestoreTask subsTask = new SubscriptionRestoreTask(activity, base64PublicKey);
        // All three outcomes of the subscription restore end in end(), so it runs once per run()
        // after the whole chain has finished.
        subsTask.setOnPurchaseFinishedListener(new PaymentTask.OnPurchaseFinishListener() {
            @Override
            public void onSuccess(PaymentTaskResult result) {
                AppLog.logd(128, "[app_payment_restore_task] subscription restore success.");
                end();
            }

            @Override
            public void onCancel(PaymentTaskResult result) {
                AppLog.loge(132, "[app_payment_restore_task] subscription restore canceled.");
                end();
            }

            @Override
            public void onError(PaymentTaskResult result) {
                AppLog.loge(132, "[app_payment_restore_task] subscription restore failure.");
                end();
            }
        });

        // 購入情報とサーバ通信を行うインスタンス
        subsTask.setPurchaseStatusCheckInterface(this);

        // 復元タスク
        final ConsumeRestoreTask consumeTask = new ConsumeRestoreTask(activity, base64PublicKey);
        consumeTask.setOnPurchaseFinishedListener(new PaymentTask.OnPurchaseFinishListener() {
            @Override
            public void onSuccess(PaymentTaskResult result) {
                AppLog.logd(128, "[app_payment_restore_task] consume restore success.");
                // The subscription restore starts only from this listener, so the two restores
                // never run at the same time.
                subsTask.start();
            }

            @Override
            public void onCancel(PaymentTaskResult result) {
                AppLog.loge(132, "[app_payment_restore_task] consume restore canceled.");
                // エラーが出ても次の処理へ進める。
                subsTask.start();
            }

            @Override
            public void onError(PaymentTaskResult result) {
                AppLog.loge(132, "[app_payment_restore_task] consume restore failure.");
                // エラーが出ても次の処理へ進める。
                subsTask.start();
            }
        });

        // 購入情報とサーバ通信を行うインスタンス
        consumeTask.setPurchaseStatusCheckInterface(this);

        // Only the consume task is started directly; the subscription task follows from its
        // listener.
        consumeTask.start();
    }

    public void end() {
        // 購入検証が終了した時に呼ばれる処理をこのメソッド内に記述する
        AppLog.logd(128, "[app_payment_restore_task] end");
    }
}
