/*
 * Purchase logger that, when enabled, writes each line to Logcat and keeps it in memory; getLogs
 * hands out a copy of the kept lines.
 */
package jp.dorravel.lib.payment.common;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 購入処理のログ。出力した行は問い合わせ用に保持する。
 */
public class PurchaseLog {
    private static boolean sEnable;
    private static String sTag = "PurchaseLog";
    private static final List<String> sLogs = new ArrayList<String>();

    public static void setEnableLog(boolean enable) {
        sEnable = enable;
    }

    public static void setTag(Context context) {
        sTag = context.getPackageName();
    }

    public static void logd(String format, Object... args) {
        if (sEnable) {
            // The line is always formatted, even with no arguments, so a literal '%' must be
            // written as "%%".
            String line = String.format(format, args);
            Log.d(sTag, line);
            synchronized (sLogs) {
                sLogs.add(line);
            }
        }
    }

    public static List<String> getLogs() {
        synchronized (sLogs) {
            // The copy is taken under the lock, so callers can iterate over it while other threads
            // keep logging.
            return new ArrayList<String>(sLogs);
        }
    }
}
