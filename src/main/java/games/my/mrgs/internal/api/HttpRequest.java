/*
 * An immutable POST description: the target URL, an optional body, and a persistent flag that
 * decides whether TransferManager keeps it queued after a failed send.
 */
package games.my.mrgs.internal.api;

/**
 * A POST to the service.
 */
public record HttpRequest(String url, Body body, boolean persistent) {
    public record Body(MediaType mediaType, String content) {
        public static Body create(MediaType mediaType, String content) {
            return new Body(mediaType, content);
        }
    }

    public static final class Builder {
        private String url;
        private Body body;
        private boolean persistent;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * Leaves the body null, so the POST goes out with no content and no Content-Type.
         */
        public Builder post() {
            return post(null);
        }

        public Builder post(Body body) {
            this.body = body;
            return this;
        }

        public Builder persistent(boolean persistent) {
            this.persistent = persistent;
            return this;
        }

        /**
         * Fields never set stay null, and persistent stays false.
         */
        public HttpRequest build() {
            return new HttpRequest(url, body, persistent);
        }
    }
}
