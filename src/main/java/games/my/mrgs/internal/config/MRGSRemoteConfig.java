/*
 * Public face of the remote config: getInstance lazily creates one RemoteConfigImpl and registers
 * it as TransferManager's delegate for answers with action config, which is how those answers
 * reach it.
 */
package games.my.mrgs.internal.config;

import games.my.mrgs.internal.TransferManager;

/**
 * The app's remote config.
 */
public abstract class MRGSRemoteConfig {
    static final String TAG = "MRGSRemoteConfig";
    private static RemoteConfigImpl instance;

    /**
     * Synchronized so that racing first calls create and register only one instance; an instance
     * made directly with new is never registered.
     */
    public static synchronized MRGSRemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfigImpl();
            TransferManager.setDelegate("config", instance);
        }
        return instance;
    }

    public abstract boolean hasConfig();

    public abstract MRGSConfig getConfig();

    public abstract MRGSConfig getLatestConfig();

    public abstract void addOnUpdateConfigListener(OnUpdateConfigListener listener);

    public abstract boolean removeOnUpdateConfigListener(OnUpdateConfigListener listener);

    public abstract void updateConfig();

    public interface OnUpdateConfigListener {
        void onConfigUpdated(MRGSConfig config);
    }
}
