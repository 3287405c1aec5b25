// Stand-in for media3 MediaMetadata: the title and artist of the current item.
package player;

public final class MediaInfo {
    public final String title;
    public final String artist;

    public MediaInfo(String title, String artist) {
        this.title = title;
        this.artist = artist;
    }
}
