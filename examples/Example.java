/*
 * Runs each client job once against BASE_URL and APP_ID: the integration check, a metrics batch, a
 * tracker event batch, and then a remote config update that it waits for.
 */
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSHost;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.internal.config.MRGSRemoteConfig;
import games.my.mrgs.internal.integration.CheckIntegration;
import games.my.mrgs.metrics.MetricEvent;
import games.my.mrgs.tracker.MRGSTrackerEvent;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Example BASE_URL APP_ID: runs each job once.
 */
public class Example {
    public static void main(String[] args) throws InterruptedException {
        // Must come first, because the later calls build endpoints from the app id and host stored
        // here.
        TransferManager.init(args[1], new MRGSHost(args[0]));
        CheckIntegration.check("android", true, true);
        TransferManager.serviceApi().metrics(List.of(new MetricEvent(1, 10), new MetricEvent(2, 20)));
        TransferManager.serviceApi().events("customLogs", List.of(new MRGSTrackerEvent("start", new MRGSMap())));
        CountDownLatch updated = new CountDownLatch(1);
        MRGSRemoteConfig.getInstance().addOnUpdateConfigListener(config -> updated.countDown());
        MRGSRemoteConfig.getInstance().updateConfig();
        // The sender thread is a daemon, so this wait of up to five seconds is what keeps the JVM
        // alive while queued requests go out.
        updated.await(5, TimeUnit.SECONDS);
    }
}
