// Stand-in for media3 MediaCodecUtil.ScoreProvider: a score per codec, higher is better.
package codec;

public interface CodecScorer<T> {
    int score(T codec);
}
