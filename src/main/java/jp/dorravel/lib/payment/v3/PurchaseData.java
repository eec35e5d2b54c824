package jp.dorravel.lib.payment.v3;

import android.content.Context;

public class PurchaseData {
    public String getEncryptedOriginalData(Context context) { return null; }
}
