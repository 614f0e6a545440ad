/*
 * The callback TransferManager calls for an answer, chosen by that answer's action; it gets the
 * raw answer text, and the request argument is null.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;

/**
 * Holds TransferManager's delegate type.
 */
public final class MRGSTransferManager {
    public interface MRGSTransferManagerDelegate {
        void uploadFinished(String originResponse, MRGSMap originRequest);

        void uploadFailed(MRGSMap response, String error, MRGSMap request);
    }
}
