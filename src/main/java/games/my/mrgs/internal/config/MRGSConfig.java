/*
 * A config kept as JSON text; from re-serializes its input, so {a:1} is stored as {"a":1}.
 */
package games.my.mrgs.internal.config;

import org.json.JSONObject;

/**
 * A remote config.
 */
public record MRGSConfig(String originalJson) {
    public static MRGSConfig from(JSONObject json) {
        return new MRGSConfig(json.toString());
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
