/*
 * Holds the current remote config in memory, backed by RemoteConfigStorage, and notifies
 * registered listeners when a new one arrives. updateConfig only queues a request. A new config is
 * installed when uploadFinished parses a server reply and calls setConfig, which stores, persists
 * and broadcasts it under the object's lock. getLatestConfig falls back to the stored copy when
 * nothing has been received yet.
 */
package games.my.mrgs.internal.config;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGSTransferManager;
import games.my.mrgs.internal.TransferManager;
import games.my.mrgs.utils.MRGSJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigImpl extends MRGSRemoteConfig implements MRGSTransferManager.MRGSTransferManagerDelegate {
    private volatile MRGSConfig config = null;
    private final RemoteConfigStorage storage = new RemoteConfigStorage();
    private final List<OnUpdateConfigListener> listeners = new ArrayList<>();

    RemoteConfigImpl() {
    }

    @Override
    public boolean hasConfig() {
        return config != null;
    }

    @Override
    public MRGSConfig getConfig() {
        return config;
    }

    @Override
    public MRGSConfig getLatestConfig() {
        // The volatile field is read once without locking, and storage is read inside the lock, so
        // concurrent first calls read it only once. If storage yields null, the field stays null
        // and the next call reads storage again.
        MRGSConfig latest = config;
        if (latest == null) {
            synchronized (this) {
                latest = config;
                if (latest == null) {
                    latest = storage.read();
                    config = latest;
                }
            }
        }
        return latest;
    }

    @Override
    public synchronized void addOnUpdateConfigListener(OnUpdateConfigListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized boolean removeOnUpdateConfigListener(OnUpdateConfigListener listener) {
        return listeners.remove(listener);
    }

    @Override
    public void updateConfig() {
        TransferManager.serviceApi().config();
    }

    /**
     * Saving and notifying run inside the same lock as the assignment, so listener registration
     * cannot interleave, and listeners run while the lock is held.
     */
    private void setConfig(MRGSConfig config) {
        synchronized (this) {
            this.config = config;
            saveConfig();
            notifyUpdate();
        }
    }

    private void saveConfig() {
        if (config != null) {
            storage.write(config);
        }
    }

    private void notifyUpdate() {
        if (config == null) return;
        // Iterating over a copy lets a listener add or remove listeners from its callback without
        // disturbing this loop; such changes take effect from the next update.
        List<OnUpdateConfigListener> observers = new ArrayList<>(listeners);
        for (OnUpdateConfigListener listener : observers) {
            listener.onConfigUpdated(config);
        }
    }

    @Override
    public void uploadFinished(String originResponse, MRGSMap originRequest) {
        MRGSMap response = MRGSJson.mapWithString(originResponse);
        // A reply that cannot be parsed, or one without an action key, is dropped silently and
        // never reaches uploadFailed.
        if (response == null) return;
        Object action = response.valueForKey("action");
        if (action == null) return;
        // A missing or empty response payload is reported through uploadFailed, which only logs
        // it.
        if (!response.containsKey("response")) {
            uploadFailed(null, "response is null", originRequest);
            return;
        }
        MRGSMap responseMap = (MRGSMap) response.get("response");
        if (responseMap == null || responseMap.isEmpty()) {
            uploadFailed(null, "response is null", originRequest);
            return;
        }
        try {
            MRGSConfig config = MRGSConfig.from(new JSONObject(responseMap.asJsonString()));
            setConfig(config);
            MRGSLog.vp(TAG + " update config, successful: " + config.getOriginalJson());
        } catch (JSONException e) {
            uploadFailed(null, e.getMessage(), originRequest);
        }
    }

    @Override
    public void uploadFailed(MRGSMap response, String error, MRGSMap request) {
        MRGSLog.vp(TAG + " update config, failed: " + error);
    }
}
