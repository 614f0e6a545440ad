/*
 * A HashMap of request or answer values that can also give itself as JSON text.
 */
package games.my.mrgs;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Request or answer values by key.
 */
public class MRGSMap extends HashMap<String, Object> {
    public Object valueForKey(String key) {
        return get(key);
    }

    /**
     * A key that is present but mapped to null gives null, not the default.
     */
    public Object get(String key, Object defaultValue) {
        return getOrDefault(key, defaultValue);
    }

    public String asJsonString() {
        return new JSONObject(this).toString();
    }
}
