/*
 * Parses JSON object text into MRGSMap, converting nested objects recursively while arrays stay
 * JSONArray.
 */
package games.my.mrgs.utils;

import games.my.mrgs.MRGSMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads JSON into MRGSMap.
 */
public final class MRGSJson {
    public static MRGSMap mapWithString(String json) {
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static MRGSMap toMap(JSONObject object) {
        MRGSMap map = new MRGSMap();
        for (String key : object.keySet()) {
            Object value = object.get(key);
            map.put(key, value instanceof JSONObject ? toMap((JSONObject) value) : value);
        }
        return map;
    }
}
