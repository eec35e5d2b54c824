package jp.dorravel.framework.maidengine.model.json;

import java.util.List;

public class ProxyResourceListJson extends JsonSerializeObject {
    private Content content;

    public Content getContent() { return content; }

    public static class Content {
        private List<String> nextScenarioIdList;

        public List<String> getNextScenarioIdList() { return nextScenarioIdList; }
    }
}
