/*
 * Declares the three server calls: fetching the config, sending metric events, and sending named
 * batches of tracker events.
 */
package games.my.mrgs.internal.api;

import games.my.mrgs.metrics.MetricEvent;
import games.my.mrgs.tracker.MRGSTrackerEvent;

import java.util.List;

public interface MRGServiceApi {
    void config();

    void metrics(List<MetricEvent> events);

    void events(String name, List<MRGSTrackerEvent> events);
}
