// Stand-in for media3 common.util.Consumer: accepts one value.
package callbacks;

public interface ValueConsumer<T> {
    void accept(T value);
}
