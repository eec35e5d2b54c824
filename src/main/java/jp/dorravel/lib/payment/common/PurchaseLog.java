package jp.dorravel.lib.payment.common;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PurchaseLog {
    public static void setEnableLog(boolean enable) {}
    public static void setTag(Context context) {}
    public static void logd(String format, Object... args) {}
    public static List<String> getLogs() { return new ArrayList<String>(); }
}
