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
            JSONObject object = new JSONObject(json);
            MRGSMap map = new MRGSMap();
            for (String key : object.keySet()) {
                Object value = object.get(key);
                map.put(key, value instanceof JSONObject ? mapWithString(value.toString()) : value);
            }
            return map;
        } catch (JSONException e) {
            return null;
        }
    }
}
