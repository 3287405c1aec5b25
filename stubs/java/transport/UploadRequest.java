// Stand-in for datatransport CctTransportBackend.HttpRequest: where to post, the body to encode, the optional API key.
package transport;

import java.net.URL;

public final class UploadRequest {
    public final URL url;
    public final Object body;
    public final String apiKey;

    public UploadRequest(URL url, Object body, String apiKey) {
        this.url = url;
        this.body = body;
        this.apiKey = apiKey;
    }
}
