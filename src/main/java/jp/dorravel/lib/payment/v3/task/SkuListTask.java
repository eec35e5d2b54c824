package jp.dorravel.lib.payment.v3.task;

import android.content.Context;

import jp.dorravel.lib.payment.v3.SkuInfo;

public class SkuListTask {
    public SkuListTask(Context context, String base64PublicKey) {}
    public void updateAsync(String[] skus) {}
    public SkuInfo getSkuInfo(String sku) { return null; }
}
