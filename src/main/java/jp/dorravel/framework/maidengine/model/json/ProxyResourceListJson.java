/*
 * Parsed through JsonSerializeObject.parse; only @Expose fields are filled, and content or
 * nextScenarioIdList stays null when the JSON lacks it.
 */
package jp.dorravel.framework.maidengine.model.json;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A story's resource list: {"content": {"nextScenarioIdList": ["id", ...]}}
 */
public class ProxyResourceListJson extends JsonSerializeObject {
    @Expose
    private Content content;

    public Content getContent() { return content; }

    public static class Content {
        @Expose
        private List<String> nextScenarioIdList;

        public List<String> getNextScenarioIdList() { return nextScenarioIdList; }
    }
}
