/*
 * Fetches product details for a set of product ids on a background thread and keeps them in a map
 * keyed by product id, where getSkuInfo looks them up later.
 */
package jp.dorravel.lib.payment.v3.task;

import android.content.Context;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jp.dorravel.lib.payment.common.PurchaseLog;
import jp.dorravel.lib.payment.v3.SkuInfo;

public class SkuListTask {
    /**
     * A concurrent map, because the worker thread writes while callers may read from other
     * threads.
     */
    private Map<String, SkuInfo> mSkuInfos = new ConcurrentHashMap<String, SkuInfo>();

    public SkuListTask(Context context, String base64PublicKey) {}

    /**
     * Returns at once. getSkuInfo gives null for an id until its details have arrived, details
     * that fail to parse are logged and skipped, and a repeated call overwrites entries that have
     * the same id.
     */
    public void updateAsync(final String[] skus) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String details : InAppBillingService.getSkuDetails(skus)) {
                    try {
                        SkuInfo info = new SkuInfo(details);
                        mSkuInfos.put(info.getSku(), info);
                    } catch (JSONException e) {
                        PurchaseLog.logd("[sku_list_task] bad details: %s", details);
                    }
                }
            }
        }).start();
    }

    public SkuInfo getSkuInfo(String sku) {
        // ConcurrentHashMap rejects null keys, hence the null check before get.
        return sku != null ? mSkuInfos.get(sku) : null;
    }
}
