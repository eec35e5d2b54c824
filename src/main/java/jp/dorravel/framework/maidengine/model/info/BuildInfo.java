/*
 * Copies this build's BuildConfig values (debug flag, build type, flavor, version code and version
 * name) into @Expose fields; toString returns them as JSON.
 */
package jp.dorravel.framework.maidengine.model.info;

import com.google.gson.annotations.Expose;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;
import jp.dorravel.novel.famille.BuildConfig;

public class BuildInfo extends JsonSerializeObject {
    @Expose
    private boolean debug = BuildConfig.DEBUG;
    @Expose
    private String buildType = BuildConfig.BUILD_TYPE;
    @Expose
    private String flavor = BuildConfig.FLAVOR;
    @Expose
    private int versionCode = BuildConfig.VERSION_CODE;
    @Expose
    private String versionName = BuildConfig.VERSION_NAME;

    @Override
    public String toString() {
        return toJson();
    }
}
