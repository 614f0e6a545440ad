/*
 * Builds HTTP POST requests for config, metric and tracker-event uploads, using endpoints that
 * MRGSHost derives from the app id. It hands each request to TransferManager rather than sending
 * it itself. The two event methods serialize each event to JSON, drop any event that fails, and
 * send nothing when no event survives. The config call posts without a body.
 */
package games.my.mrgs.internal.api;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.metrics.MetricEvent;
import games.my.mrgs.tracker.MRGSTrackerEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MRGServiceApiImpl implements MRGServiceApi {
    final String appId;
    final MRGSHost host;

    public MRGServiceApiImpl(String appId, MRGSHost host) {
        this.appId = appId;
        this.host = host;
    }

    @Override
    public void config() {
        String endpoint = host.getConfig(appId);
        HttpRequest request = new HttpRequest.Builder()
                .url(endpoint)
                .post()
                .build();
        // Config goes through addRequestToBuffer, while both event uploads use addRequestFirst and
        // are marked persistent.
        TransferManager.addRequestToBuffer(request);
    }

    @Override
    public void metrics(List<MetricEvent> events) {

        JSONArray array = new JSONArray();
        for (MetricEvent ev : events) {
            // A failing event is logged and skipped, so the batch still goes out with the rest;
            // for example, three events with one failing send an array of two.
            try {
                array.put(ev.toJson());
            } catch (JSONException e) {
                MRGSLog.error("MRGServiceApi#metrics, exception: " + e);
            }
        }
        // The check is made on the built array, not the input list, so an empty list and a list
        // whose every event fails to serialize both reach the else branch.
        if (array.length() > 0) {
            String endpoint = host.getMetrics(appId);
            HttpRequest request = new HttpRequest.Builder()
                    .url(endpoint)
                    .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, array.toString()))
                    .persistent(true)
                    .build();
            TransferManager.addRequestFirst(request);
        } else {
            MRGSLog.error("MRGServiceApi#metrics, wasn't sent, because events size is 0: ");
        }
    }

    @Override
    public void events(String name, List<MRGSTrackerEvent> events) {

        JSONArray array = new JSONArray();
        for (MRGSTrackerEvent ev : events) {
            try {
                array.put(ev.toJson());
            } catch (JSONException e) {
                MRGSLog.error("MRGServiceApi#customLogs, exception: " + e);
            }
        }
        if (array.length() > 0) {
            // Unlike metrics, this endpoint also depends on the caller's name argument.
            String endpoint = host.makeEndpoint(appId, name);
            HttpRequest request = new HttpRequest.Builder()
                    .url(endpoint)
                    .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, array.toString()))
                    .persistent(true)
                    .build();
            TransferManager.addRequestFirst(request);
        } else {
            MRGSLog.error("MRGServiceApi#customLogs, wasn't sent, because events size is 0: ");
        }
    }
}
