// Stand-in for datatransport Encoding: the name of a payload encoding.
package serialization;

public final class EncodingType {
    public final String name;

    public EncodingType(String name) {
        this.name = name;
    }
}
