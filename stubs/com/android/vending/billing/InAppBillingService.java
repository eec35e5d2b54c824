/*
 * Stands in for the Play Store in-app billing service (billing v3) that jp.dorravel.lib.payment talks to.
 * It answers as for a user who has paid for nothing: no product details, nothing owned, and a purchase ends as
 * cancelled by the user. Only a test's own call (addSkuDetails, addOwnedPurchase) sets it otherwise.
 */
package com.android.vending.billing;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class InAppBillingService {
    private static final Map<String, String> sSkuDetails = new HashMap<String, String>();
    private static final List<String[]> sOwned = new ArrayList<String[]>();

    public static synchronized void addSkuDetails(String sku, String detailsJson) {
        sSkuDetails.put(sku, detailsJson);
    }

    /** The user owns a purchase of type ("inapp" or "subs"): its original JSON and the store's signature. */
    public static synchronized void addOwnedPurchase(String type, String purchaseJson, String signature) {
        sOwned.add(new String[] {type, purchaseJson, signature});
    }

    public static synchronized void reset() {
        sSkuDetails.clear();
        sOwned.clear();
    }

    public static synchronized List<String> getSkuDetails(String[] skus) {
        List<String> details = new ArrayList<String>();
        for (String sku : skus) {
            if (sSkuDetails.containsKey(sku)) {
                details.add(sSkuDetails.get(sku));
            }
        }
        return details;
    }

    /** The owned purchases of type, each {original JSON, signature}. */
    public static synchronized List<String[]> getPurchases(String type) {
        List<String[]> purchases = new ArrayList<String[]>();
        for (String[] owned : sOwned) {
            if (owned[0].equals(type)) {
                purchases.add(new String[] {owned[1], owned[2]});
            }
        }
        return purchases;
    }

    /** Buys sku: {original JSON, signature} of the new purchase, or null when the user cancelled (always here). */
    public static String[] purchase(String type, String sku) {
        return null;
    }

    /** Uses up the owned purchase with that token; false when nothing owned has it. */
    public static synchronized boolean consumePurchase(String purchaseToken) {
        for (Iterator<String[]> it = sOwned.iterator(); it.hasNext(); ) {
            try {
                if (new JSONObject(it.next()[1]).getString("purchaseToken").equals(purchaseToken)) {
                    it.remove();
                    return true;
                }
            } catch (JSONException e) {
                // not this one
            }
        }
        return false;
    }
}
