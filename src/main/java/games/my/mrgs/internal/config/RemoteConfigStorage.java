/*
 * Reads and writes the config JSON in one file, whose folder comes from the remoteConfig.dir
 * property and defaults to the working directory.
 */
package games.my.mrgs.internal.config;

import games.my.mrgs.MRGSLog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;

/**
 * Keeps the config in remote_config.json under remoteConfig.dir.
 */
final class RemoteConfigStorage {
    /**
     * Resolved once for each object, so the property must be set before the storage is created.
     */
    private final Path file = Path.of(System.getProperty("remoteConfig.dir", "."), "remote_config.json");

    /**
     * A missing or unreadable file gives null.
     */
    MRGSConfig read() {
        try {
            return MRGSConfig.from(new JSONObject(Files.readString(file)));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces the whole file; a failed write is only logged.
     */
    void write(MRGSConfig config) {
        try {
            Files.writeString(file, config.getOriginalJson());
        } catch (IOException e) {
            MRGSLog.error("RemoteConfigStorage#write, exception: " + e);
        }
    }
}
