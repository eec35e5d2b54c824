package jp.dorravel.framework.maidengine.model.info;

import android.app.Activity;

public class AppInfo {
    public AppInfo(Activity activity) {}
    public String toJson() { return null; }
}
