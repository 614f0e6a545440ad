/*
 * A named tracker event; toJson nests params as a JSON object, so empty params give {}.
 */
package games.my.mrgs.tracker;

import games.my.mrgs.MRGSMap;

import org.json.JSONObject;

/**
 * A tracker event.
 */
public record MRGSTrackerEvent(String name, MRGSMap params) {
    public JSONObject toJson() {
        return new JSONObject().put("name", name).put("params", params);
    }
}
