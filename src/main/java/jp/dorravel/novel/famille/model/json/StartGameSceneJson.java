/*
 * Gson-bound holder for the url field of a start-game scene payload, read through getUrl; the
 * field is null when the JSON omits it.
 */
package jp.dorravel.novel.famille.model.json;

import com.google.gson.annotations.Expose;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;

public class StartGameSceneJson extends JsonSerializeObject {

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }
}
