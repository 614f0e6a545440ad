/*
 * Runs the client end to end against StubServer in a temporary folder, then checks the files the
 * server writes and what reaches standard error. All tests share the server, the folder, the
 * TransferManager setup and the MRGSRemoteConfig singleton. updateAndRead doubles as a barrier:
 * the single sender thread sends in order, so once the config update arrives, every request queued
 * before it has been answered.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.CheckIntegration;
import games.my.mrgs.metrics.MetricEvent;
import games.my.mrgs.tracker.MRGSTrackerEvent;
import server.StubServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ServiceTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static Path dir;
    private static HttpServer server;

    @BeforeClass
    public static void start() throws Exception {
        dir = folder.getRoot().toPath();
        // The settings the server answers from: config {a:1}, only android is a valid platform,
        // the payments secret is empty, and the notifications certificate is set.
        Files.writeString(dir.resolve("app.json"), "{config:{a:1},platforms:[android],payments_secret:'',notifications_certificate:c}");
        // Set before any test reaches the remote config, so that its file lands in the temporary
        // folder.
        System.setProperty("remoteConfig.dir", dir.toString());
        // Port 0 takes any free port, and the host URL reads the chosen port back.
        server = StubServer.start(0, dir);
        TransferManager.init("app", new MRGSHost("http://127.0.0.1:" + server.getAddress().getPort()));
    }

    private static String updateAndRead(String file) throws Exception {
        CountDownLatch updated = new CountDownLatch(1);
        MRGSRemoteConfig.OnUpdateConfigListener listener = config -> updated.countDown();
        MRGSRemoteConfig.getInstance().addOnUpdateConfigListener(listener);
        MRGSRemoteConfig.getInstance().updateConfig();
        assertTrue(updated.await(5, TimeUnit.SECONDS));
        // Removing the listener keeps the shared singleton from collecting one listener for each
        // call.
        MRGSRemoteConfig.getInstance().removeOnUpdateConfigListener(listener);
        return Files.readString(dir.resolve(file));
    }

    @Test
    public void configUpdateReachesListenersAndStorage() throws Exception {
        assertEquals("{\"a\":1}", updateAndRead("remote_config.json"));
    }

    @Test
    public void metricsWaitForTheServiceAndEventsFollow() throws Exception {
        server.stop(0);
        TransferManager.serviceApi().metrics(List.of(new MetricEvent(1, 10), new MetricEvent(2, 20)));
        // An empty task on the single sender thread finishes only after the failed send run, so
        // the batch has met the outage before the restart.
        TransferManager.sender.submit(() -> { }).get();
        // Restarts on the same port, so the queued URL is valid again.
        server = StubServer.start(server.getAddress().getPort(), dir);
        TransferManager.serviceApi().metrics(List.of());
        TransferManager.serviceApi().events("customLogs", List.of(new MRGSTrackerEvent("win", new MRGSMap())));
        assertEquals("[{\"id\":1,\"value\":10},{\"id\":2,\"value\":20}]\n", updateAndRead("app.metrics.log"));
        assertEquals("[{\"name\":\"win\",\"params\":{}}]\n", updateAndRead("app.customLogs.log"));
    }

    @Test
    public void integrationCheckLogsEachProblem() throws Exception {
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream original = System.err;
        System.setErr(new PrintStream(err, true));
        // Both expected lines come from the ios check: ios is not in the platform list, and the
        // bank is used while the secret is empty.
        CheckIntegration.check("ios", true, true);
        CheckIntegration.check("android", false, true);
        // Used only as a barrier that waits for both answers.
        updateAndRead("app.json");
        System.setErr(original);
        assertEquals("CheckIntegration#check, invalid platform\nCheckIntegration#check, empty payments secret\n", err.toString());
    }
}
