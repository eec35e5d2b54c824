/*
 * Holds a url read from JSON and reports whether it is an HTTP URL, so a caller can decide whether
 * to treat the payload as a request to open a debug web page.
 */
package jp.dorravel.novel.famille.model.json;

import com.google.gson.annotations.Expose;

import jp.dorravel.framework.maidengine.model.json.JsonSerializeObject;
import jp.dorravel.framework.maidengine.util.FormatCheck;

public class DebugSceneJson extends JsonSerializeObject {

    @Expose
    private String url;

    public boolean isDebugWebPageRequest() {
        // Delegates the check to FormatCheck.isHttpUrl; url stays null when the JSON does not set
        // it.
        return FormatCheck.isHttpUrl(url);
    }

    public String getUrl() {
        return url;
    }
}
