/*
 * Central source of billing configuration: the public key read from string resources, and the
 * fixed list of product IDs that JsObject.init hands to its SkuListTask when the bridge is
 * created. The public key is also used by AppPaymentRestoreTaskImpl, so both the price lookup and
 * the restore task read the same resource.
 */
package jp.dorravel.novel.famille.payment;

import android.content.Context;

import jp.dorravel.novel.famille.R;

public class PaymentSettings {
    /**
     * Product IDs passed as-is to SkuListTask.updateAsync. The list covers credit packs, the three
     * subscription tiers, and sale and beginner-sale variants of most credit packs; getPrice copes
     * with a SKU that yields no SkuInfo by returning null.
     */
    private static String[] sSkuInitialArrays = new String[] {
            "jp.dorravel.novel.famille.item.credit.135",
            "jp.dorravel.novel.famille.item.credit.68",
            "jp.dorravel.novel.famille.item.credit.40",
            "jp.dorravel.novel.famille.item.credit.26",
            "jp.dorravel.novel.famille.item.credit.15",
            "jp.dorravel.novel.famille.item.credit.6",
            "jp.dorravel.novel.famille.item.credit.1",
            "jp.dorravel.novel.famille.item.subscription.bronze",
            "jp.dorravel.novel.famille.item.subscription.silver",
            "jp.dorravel.novel.famille.item.subscription.gold",
            "jp.dorravel.novel.famille.item.credit.135.sale",
            "jp.dorravel.novel.famille.item.credit.68.sale",
            "jp.dorravel.novel.famille.item.credit.40.sale",
            "jp.dorravel.novel.famille.item.credit.26.sale",
            "jp.dorravel.novel.famille.item.credit.15.sale",
            "jp.dorravel.novel.famille.item.credit.6.sale",
            "jp.dorravel.novel.famille.item.credit.135.sale.beginner",
            "jp.dorravel.novel.famille.item.credit.68.sale.beginner",
            "jp.dorravel.novel.famille.item.credit.40.sale.beginner",
            "jp.dorravel.novel.famille.item.credit.26.sale.beginner",
            "jp.dorravel.novel.famille.item.credit.15.sale.beginner",
            "jp.dorravel.novel.famille.item.credit.6.sale.beginner"
    };

    /**
     * Reads the payment_public_key string resource on each call, which is why a Context is
     * required and the key is not held in a static field.
     */
    public static String getBase64PublicKey(Context context) {
        return context.getString(R.string.payment_public_key);
    }

    public static String[] getInitialSkuArrays() {
        // Returns the array itself rather than a copy, so a caller writing into it changes the
        // list seen by every later caller.
        return sSkuInitialArrays;
    }
}
