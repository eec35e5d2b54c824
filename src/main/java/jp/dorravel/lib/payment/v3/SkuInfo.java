package jp.dorravel.lib.payment.v3;

public class SkuInfo {
    public String getPrice() { return null; }
}
