/*
 * Wraps the opt reads of org.json so that a null object returns the default instead of throwing.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-safe JSON reads.
 */
public final class JsonUtils {
    public static int optInt(JSONObject json, String key, int def) {
        // With a non-null object, a missing key or a value that can't be read as a number also
        // gives def.
        return json == null ? def : json.optInt(key, def);
    }

    public static long optLong(JSONObject json, String key, long def) {
        return json == null ? def : json.optLong(key, def);
    }

    public static String optString(JSONObject json, String key, String def) {
        return json == null ? def : json.optString(key, def);
    }

    public static String optString(JSONObject json, String key) {
        // The two-argument form defaults to an empty string.
        return optString(json, key, "");
    }

    public static JSONObject optJSONObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static JSONArray optJSONArray(JSONObject json, String key) {
        return json == null ? null : json.optJSONArray(key);
    }
}
