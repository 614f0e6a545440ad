/*
 * For each /APP/NAME request it loads APP.json and answers config from its config object and
 * checkIntegration from its platforms and secrets. It appends any other body to APP.NAME.log. Each
 * answer is wrapped as action and response.
 */
package server;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A stand-in for the service's back end.
 */
public final class StubServer {
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Path.of(args[1]));
    }

    public static HttpServer start(int port, Path dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String[] path = exchange.getRequestURI().getPath().split("/");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Path app = dir.resolve(path[1] + ".json");
            if (!Files.exists(app)) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            JSONObject settings = new JSONObject(Files.readString(app));
            JSONObject response = new JSONObject();
            if (path[2].equals("config")) {
                response = settings.getJSONObject("config");
            } else if (path[2].equals("checkIntegration")) {
                JSONObject post = new JSONObject(body);
                response.put("ivalid_platform", settings.getJSONArray("platforms").toList().contains(post.get("platform")) ? 0 : 1)
                        .put("empty_payments_secret", settings.getString("payments_secret").isEmpty() ? post.get("is_using_mrgs_bank") : 0)
                        .put("empty_notifications_certificate", settings.getString("notifications_certificate").isEmpty() ? post.get("is_using_mrgs_notifications") : 0);
            } else {
                Files.writeString(dir.resolve(path[1] + "." + path[2] + ".log"), body + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                response.put("received", new JSONArray(body).length());
            }
            byte[] answer = new JSONObject().put("action", path[2]).put("response", response).toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        return server;
    }
}
