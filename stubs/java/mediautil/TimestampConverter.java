// Stand-in for media3 BinarySearchSeeker.SeekTimestampConverter: maps a time in microseconds to the seek target (e.g. a sample index).
package mediautil;

public interface TimestampConverter {
    long toTargetTime(long timeUs);
}
