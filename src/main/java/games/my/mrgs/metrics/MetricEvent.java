/*
 * A metric id and value; toJson turns (1, 10) into {"id":1,"value":10}.
 */
package games.my.mrgs.metrics;

import org.json.JSONObject;

/**
 * A metric event.
 */
public record MetricEvent(int id, long value) {
    public JSONObject toJson() {
        return new JSONObject().put("id", id).put("value", value);
    }
}
