// Stand-in for datatransport CctTransportBackend: the read timeout and the encoder of request bodies (DispatchTask kind 17 posts).
package transport;

import encoding.DataEncoder;

public final class UploadBackend {
    public final DataEncoder encoder;
    public final int readTimeout;

    public UploadBackend(DataEncoder encoder, int readTimeout) {
        this.encoder = encoder;
        this.readTimeout = readTimeout;
    }
}
