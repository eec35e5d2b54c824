/*
 * Parses one product-details JSON string into its product id and price.
 */
package jp.dorravel.lib.payment.v3;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuInfo {
    private String mSku;
    private String mPrice;

    public SkuInfo(String detailsJson) throws JSONException {
        JSONObject json = new JSONObject(detailsJson);
        mSku = json.getString("productId");
        // A missing "price" leaves the price null, while a missing "productId" makes the
        // constructor throw JSONException.
        mPrice = json.optString("price", null);
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }
}
