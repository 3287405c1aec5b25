// Stand-in for media3 TrackSelectionParameters: the largest video size and preferred audio language.
package player;

public final class TrackParameters {
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final String preferredAudioLanguage;

    public TrackParameters(int maxVideoWidth, int maxVideoHeight, String preferredAudioLanguage) {
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
        this.preferredAudioLanguage = preferredAudioLanguage;
    }
}
