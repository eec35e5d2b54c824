package jp.dorravel.framework.maidengine.model.json;

public abstract class JsonSerializeObject {
    public static <T> T parse(String json, Class<T> type) { return null; }
}
