/*
 * Turns a check-integration reply map into read-only flags and a payments-settings string, all
 * computed once in the constructor; fromMap only wraps that constructor.
 */
package games.my.mrgs.internal.integration;

import games.my.mrgs.MRGSMap;

class CheckIntegrationResult {
    static final String INVALID_PLATFORM_KEY = "ivalid_platform";
    static final String EMPTY_PAYMENTS_SECRET_KEY = "empty_payments_secret";
    static final String EMPTY_NOTIFICATIONS_CERTIFICATE_KEY = "empty_notifications_certificate";
    static final String INVALID_MY_GAMES_CLIENT_ID = "invalid_mygames_client_id";
    static final String INVALID_PAYMENTS_SETTINGS_KEY = "invalid_payments_settings";

    /**
     * This default is used for absent flag keys, so a missing key reads as false.
     */
    private static final int FALSE_DEFAULT = 0;

    private final boolean isInvalidPlatform;
    private final boolean isEmptyPaymentsSecret;
    private final boolean isEmptyNotificationsCertificate;
    private final boolean isInvalidMyGamesClientId;
    private final String invalidPaymentsSettings;

    CheckIntegrationResult(MRGSMap map) {
        // Each flag is unboxed to an int and is true for any nonzero value; for example, 1 or 2
        // give true and 0 gives false. These keys are expected to hold integers.
        isInvalidPlatform = (int) map.get(INVALID_PLATFORM_KEY, FALSE_DEFAULT) != 0;
        isEmptyPaymentsSecret = (int) map.get(EMPTY_PAYMENTS_SECRET_KEY, FALSE_DEFAULT) != 0;
        isEmptyNotificationsCertificate = (int) map.get(EMPTY_NOTIFICATIONS_CERTIFICATE_KEY, FALSE_DEFAULT) != 0;
        // This defaults to an empty string when the key is absent.
        invalidPaymentsSettings = (String) map.get(INVALID_PAYMENTS_SETTINGS_KEY, "");
        // Only the client-id flag accepts either a Boolean or an Integer. Any other type, or no
        // value, yields false; for example, Boolean true gives true and the string "1" gives
        // false.
        Object value = map.get(INVALID_MY_GAMES_CLIENT_ID, null);
        if (value instanceof Boolean) {
            isInvalidMyGamesClientId = (Boolean) value;
        } else if (value instanceof Integer) {
            isInvalidMyGamesClientId = (int) map.get(INVALID_MY_GAMES_CLIENT_ID, FALSE_DEFAULT) != 0;
        } else  {
            isInvalidMyGamesClientId = false;
        }
    }

    public static CheckIntegrationResult fromMap(MRGSMap map) {
        return new CheckIntegrationResult(map);
    }

    public boolean isInvalidPlatform() {
        return isInvalidPlatform;
    }

    public boolean isEmptyPaymentsSecret() {
        return isEmptyPaymentsSecret;
    }

    public boolean isEmptyNotificationsCertificate() {
        return isEmptyNotificationsCertificate;
    }

    public boolean isInvalidMyGamesClientId() {
        return isInvalidMyGamesClientId;
    }

    public String getInvalidPaymentsSettings() {
        return invalidPaymentsSettings;
    }
}
