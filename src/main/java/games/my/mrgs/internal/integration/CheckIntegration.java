/*
 * Sends an integration check and logs each problem the answer reports. check registers a new
 * instance as the delegate for the check's action, replacing any earlier one, and then queues the
 * request. The matching answer reaches uploadFinished, which logs one line for each problem
 * flagged.
 */
package games.my.mrgs.internal.integration;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.utils.MRGSJson;

/**
 * Runs the integration check.
 */
public final class CheckIntegration implements MRGSTransferManager.MRGSTransferManagerDelegate {
    private static final String TAG = "CheckIntegration#check, ";

    public static void check(String platform, boolean isUsingMrgsBank, boolean isUsingMrgsNotifications) {
        TransferManager.setDelegate(CheckIntegrationRequest.ACTION_INTEGRATION, new CheckIntegration());
        TransferManager.addRequestToBuffer(CheckIntegrationRequest.createRequest(platform, isUsingMrgsBank, isUsingMrgsNotifications));
    }

    @Override
    public void uploadFinished(String originResponse, MRGSMap originRequest) {
        // On this path the answer has already parsed, because TransferManager found this delegate
        // through its action.
        Object response = MRGSJson.mapWithString(originResponse).get("response");
        // A response that is missing, null, not an object or empty is treated as a failure and
        // logged as "response is null".
        if (!(response instanceof MRGSMap) || ((MRGSMap) response).isEmpty()) {
            uploadFailed(null, "response is null", originRequest);
            return;
        }
        CheckIntegrationResult result = CheckIntegrationResult.fromMap((MRGSMap) response);
        // The checks are independent, so one answer can log several lines, always in this order.
        if (result.isInvalidPlatform()) MRGSLog.error(TAG + "invalid platform");
        if (result.isEmptyPaymentsSecret()) MRGSLog.error(TAG + "empty payments secret");
        if (result.isEmptyNotificationsCertificate()) MRGSLog.error(TAG + "empty notifications certificate");
        if (result.isInvalidMyGamesClientId()) MRGSLog.error(TAG + "invalid client id");
        if (!result.getInvalidPaymentsSettings().isEmpty()) MRGSLog.error(TAG + "invalid payments settings: " + result.getInvalidPaymentsSettings());
    }

    @Override
    public void uploadFailed(MRGSMap response, String error, MRGSMap request) {
        MRGSLog.error(TAG + error);
    }
}
