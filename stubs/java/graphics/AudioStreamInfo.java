// Stand-in for media3 extractor.FlacStreamMetadata: sample rate and total sample count of a stream.
package graphics;

public final class AudioStreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public AudioStreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
