/*
 * Builds the request map for an integration check. The action name goes into the GET parameters,
 * and the platform plus two usage flags go into the POST parameters.
 */
package games.my.mrgs.internal.integration;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSRequest;

class CheckIntegrationRequest extends MRGSRequest {
    static final String ACTION_KEY = "action";
    static final String PLATFORM_KEY = "platform";
    public static final String ACTION_INTEGRATION = "checkIntegration";
    static final String IS_USING_MRGS_BANK_KEY = "is_using_mrgs_bank";
    static final String IS_USING_MRGS_NOTIFICATIONS_KEY = "is_using_mrgs_notifications";

    private CheckIntegrationRequest() {
        mGet.put(ACTION_KEY, CheckIntegrationRequest.ACTION_INTEGRATION);
    }

    public static MRGSMap createRequest(String platform, boolean isUsingMrgsBank, boolean isUsingMrgsNotifications) {
        final CheckIntegrationRequest instance = new CheckIntegrationRequest();
        // Booleans are sent as integers; for example, bank true and notifications false give
        // is_using_mrgs_bank=1 and is_using_mrgs_notifications=0.
        instance.mPost.put(IS_USING_MRGS_BANK_KEY, isUsingMrgsBank ? 1 : 0);
        instance.mPost.put(IS_USING_MRGS_NOTIFICATIONS_KEY, isUsingMrgsNotifications ? 1 : 0);
        instance.mPost.put(PLATFORM_KEY, platform);
        return instance.build();
    }
}
