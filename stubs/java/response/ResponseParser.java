// Stand-in for datatransport cct LogResponse.fromJson: reads nextRequestWaitMillis from the JSON response body.
package response;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    /** The parsed response. */
    public static final class LogResponse {
        public final long nextRequestMillis;

        public LogResponse(long nextRequestMillis) {
            this.nextRequestMillis = nextRequestMillis;
        }
    }

    private ResponseParser() {
    }

    public static LogResponse parse(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        for (int n; (n = reader.read(buffer)) != -1; ) {
            text.append(buffer, 0, n);
        }
        try {
            JSONObject json = new JSONObject(text.toString());
            // A missing nextRequestWaitMillis gives 0 in this stub, while datatransport's
            // LogResponse.fromJson throws an IOException when that field is absent.
            return new LogResponse(json.has("nextRequestWaitMillis") ? Long.parseLong(json.get("nextRequestWaitMillis").toString()) : 0L);
        } catch (JSONException | NumberFormatException e) {
            throw new IOException("Malformed response: " + e.getMessage(), e);
        }
    }
}
