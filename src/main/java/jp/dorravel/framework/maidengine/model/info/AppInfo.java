/*
 * Snapshot of the app's package and version and of the device's OS and model. Every field is
 * @Expose, so toJson serializes all of them.
 */
package jp.dorravel.framework.maidengine.model.info;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.annotations.Expose;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;

public class AppInfo extends JsonSerializeObject {
    @Expose
    private String packageName;
    @Expose
    private String versionName;
    @Expose
    private int versionCode;
    @Expose
    private String osVersion = Build.VERSION.RELEASE;
    @Expose
    private int sdkVersion = Build.VERSION.SDK_INT;
    @Expose
    private String device = Build.MANUFACTURER + " " + Build.MODEL;

    public AppInfo(Activity activity) {
        packageName = activity.getPackageName();
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(packageName, 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
