/*
 * Turns a copy of PurchaseLog's kept lines into a JSON array of strings with a default Gson, for
 * inquiry reports.
 */
package jp.dorravel.common.model.info;

import android.app.Activity;

import com.google.gson.Gson;

import jp.dorravel.lib.payment.common.PurchaseLog;

/**
 * 問い合わせ用のエラー情報
 */
public class ErrorInfo {

    public ErrorInfo(Activity activity) {}

    public String getPurchaseLogsJson() {
        return new Gson().toJson(PurchaseLog.getLogs());
    }
}
