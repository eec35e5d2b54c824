/*
 * Names the two purchase kinds; name() is the type string passed to the billing service calls.
 */
package jp.dorravel.lib.payment.v3;

public enum PurchaseType {
    inapp, subs
}
