/*
 * Base for requests held as two maps; build nests them under GET and POST, the shape from which
 * TransferManager reads the action and the JSON body.
 */
package games.my.mrgs.internal;

import games.my.mrgs.MRGSMap;

/**
 * A request to the service.
 */
public abstract class MRGSRequest {
    protected final MRGSMap mGet = new MRGSMap();
    protected final MRGSMap mPost = new MRGSMap();

    public MRGSMap build() {
        MRGSMap request = new MRGSMap();
        request.put("GET", mGet);
        request.put("POST", mPost);
        return request;
    }
}
