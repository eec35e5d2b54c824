/*
 * Base for Gson models: one shared Gson that reads and writes only @Expose fields, with parse and
 * toJson built on it.
 */
package jp.dorravel.framework.maidengine.model.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

public abstract class JsonSerializeObject {
    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static <T> T parse(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }
}
