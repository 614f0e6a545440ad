/*
 * Queues HTTP requests and sends them one at a time, in deque order, on a single daemon thread.
 * Each enqueue schedules a run that drains the deque from its head, POSTs each request and passes
 * the raw answer to the delegate registered for the answer's action. A persistent request that
 * fails stays at the head and ends the run; other failures are logged and dropped. init must run
 * before serviceApi or the map overload.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager.MRGSTransferManagerDelegate;
import games.my.mrgs.internal.api.HttpRequest;
import games.my.mrgs.internal.api.MRGServiceApi;
import games.my.mrgs.internal.api.MRGServiceApiImpl;
import games.my.mrgs.internal.api.MediaType;
import games.my.mrgs.utils.MRGSJson;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Sends requests in order and hands on the answers.
 */
public final class TransferManager {
    private static final LinkedBlockingDeque<HttpRequest> buffer = new LinkedBlockingDeque<>();
    private static final Map<String, MRGSTransferManagerDelegate> delegates = new ConcurrentHashMap<>();
    /**
     * One thread means one send run at a time, which keeps send order; as a daemon it never holds
     * the JVM open.
     */
    static final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });
    private static String appId;
    private static MRGSHost host;

    public static void init(String appId, MRGSHost host) {
        TransferManager.appId = appId;
        TransferManager.host = host;
    }

    public static MRGServiceApi serviceApi() {
        return new MRGServiceApiImpl(appId, host);
    }

    public static void setDelegate(String action, MRGSTransferManagerDelegate delegate) {
        delegates.put(action, delegate);
    }

    public static void addRequestToBuffer(HttpRequest request) {
        buffer.addLast(request);
        sender.execute(TransferManager::send);
    }

    public static void addRequestFirst(HttpRequest request) {
        buffer.addFirst(request);
        sender.execute(TransferManager::send);
    }

    /**
     * Expects the shape made by MRGSRequest.build: an action string under GET and a POST map sent
     * as JSON, so action checkIntegration posts to base/app/checkIntegration. The built request is
     * not persistent.
     */
    public static void addRequestToBuffer(MRGSMap request) {
        String action = (String) ((MRGSMap) request.get("GET")).get("action");
        String body = ((MRGSMap) request.get("POST")).asJsonString();
        addRequestToBuffer(new HttpRequest.Builder().url(host.makeEndpoint(appId, action))
                .post(HttpRequest.Body.create(MediaType.APPLICATION_JSON, body)).build());
    }

    private static void send() {
        HttpRequest request;
        // Peeking rather than polling keeps the request queued while it is sent, so a persistent
        // one can stay behind after a failure.
        while ((request = buffer.peekFirst()) != null) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.url()).openConnection();
                connection.setRequestMethod("POST");
                if (request.body() != null) {
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", request.body().mediaType().value);
                    connection.getOutputStream().write(request.body().content().getBytes(StandardCharsets.UTF_8));
                }
                // For an error status such as 404, HttpURLConnection throws here, so the send
                // counts as failed.
                String answer = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                MRGSMap map = MRGSJson.mapWithString(answer);
                // An answer that is not JSON, or has no action, looks up the key "null"; a numeric
                // action 1 looks up "1".
                MRGSTransferManagerDelegate delegate = delegates.get(String.valueOf(map == null ? null : map.get("action")));
                if (delegate != null) {
                    delegate.uploadFinished(answer, null);
                }
            } catch (IOException e) {
                MRGSLog.error("TransferManager#send, " + request.url() + " failed: " + e);
                // Leaves the request at the head and ends the run; it is retried only when a later
                // enqueue schedules send, and until then it holds back every request behind it.
                if (request.persistent()) return;
            }
            buffer.removeFirstOccurrence(request);
        }
    }
}
