// Stand-in for datatransport time.Clock: the current time in ms.
package time;

public interface TimeSource {
    long now();
}
