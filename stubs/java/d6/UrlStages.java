// Stand-in for the play-services-ads factory holder of the build-URL stage.
package d6;

import com.google.android.gms.internal.ads.StageProvider;

public final class UrlStages {
    public static final Object buildUrl = new StageProvider("buildUrl");

    private UrlStages() {
    }
}
