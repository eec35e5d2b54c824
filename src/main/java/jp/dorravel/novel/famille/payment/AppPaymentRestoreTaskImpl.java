/*
 * Binds the shared purchase-restore task to this app. The overrides supply the billing public key
 * from PaymentSettings and this app's request builder factory, and the constructor simply passes
 * the context on to the base class.
 */
package jp.dorravel.novel.famille.payment;

import android.content.Context;

import jp.dorravel.common.payment.AppPaymentRestoreTask;
import jp.dorravel.framework.maidengine.client.VolleyRequestBuilderFactory;
import jp.dorravel.novel.famille.client.AppRequestBuilderFactoryImpl;

public class AppPaymentRestoreTaskImpl extends AppPaymentRestoreTask {

    public AppPaymentRestoreTaskImpl(Context context) {
        super(context);
    }

    @Override
    public String getBase64PublicKey(Context context) {
        return PaymentSettings.getBase64PublicKey(context);
    }

    @Override
    public VolleyRequestBuilderFactory getRequestBuilderFactory(Context context) {
        // Builds a new factory on every call; no instance is kept.
        return new AppRequestBuilderFactoryImpl(context);
    }
}
