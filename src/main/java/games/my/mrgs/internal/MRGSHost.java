/*
 * Builds endpoint URLs as base/appId/name, so base B, app A and name config give B/A/config.
 */
package games.my.mrgs.internal;

/**
 * The service's endpoints.
 */
public record MRGSHost(String baseUrl) {
    public String makeEndpoint(String appId, String name) {
        return baseUrl + "/" + appId + "/" + name;
    }

    public String getConfig(String appId) {
        return makeEndpoint(appId, "config");
    }

    public String getMetrics(String appId) {
        return makeEndpoint(appId, "metrics");
    }
}
