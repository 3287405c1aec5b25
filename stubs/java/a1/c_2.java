// Stand-in for media3 CueGroup: the cues shown at a presentation time.
package a1;

import java.util.List;

public final class c_2 {
    public final long presentationTimeUs;
    public final List<?> cues;

    public c_2(long presentationTimeUs, List<?> cues) {
        this.presentationTimeUs = presentationTimeUs;
        // Keeps the list as given; media3 CueGroup stores an immutable copy.
        this.cues = cues;
    }
}
