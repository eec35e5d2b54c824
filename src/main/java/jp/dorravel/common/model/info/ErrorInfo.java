package jp.dorravel.common.model.info;

import android.app.Activity;

public class ErrorInfo {
    public ErrorInfo(Activity activity) {}
    public String getPurchaseLogsJson() { return null; }
}
