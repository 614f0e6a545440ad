/*
 * Body content types; value is the Content-Type header text that TransferManager sends.
 */
package games.my.mrgs.internal.api;

/**
 * Body content types.
 */
public enum MediaType {
    APPLICATION_JSON("application/json");

    public final String value;

    MediaType(String value) {
        this.value = value;
    }
}
