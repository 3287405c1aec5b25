// Stand-in for the play-services-ads factory holder of the HTTP stage.
package f6;

import com.google.android.gms.internal.ads.StageProvider;

public final class HttpStages {
    public static final Object http = new StageProvider("http");

    private HttpStages() {
    }
}
