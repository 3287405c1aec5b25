// Stand-in for the firebase-encoders JSON encoder: writes maps, lists, arrays, strings, numbers, booleans and null as JSON.
package encoding;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Array;
import java.util.Map;

import org.json.JSONObject;

public final class JsonEncoder implements DataEncoder {
    @Override
    public void encode(Object value, Writer writer) throws IOException {
        write(value, writer);
        writer.flush();
    }

    private void write(Object value, Writer writer) throws IOException {
        if (value == null) {
            writer.write("null");
        } else if (value instanceof Map) {
            writer.write('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    writer.write(',');
                }
                first = false;
                // Keys of any type become text here; firebase-encoders throws EncodingException on
                // non-String map keys.
                writer.write(JSONObject.quote(String.valueOf(entry.getKey())));
                writer.write(':');
                write(entry.getValue(), writer);
            }
            writer.write('}');
        } else if (value instanceof Iterable || value.getClass().isArray()) {
            writer.write('[');
            boolean first = true;
            if (value instanceof Iterable) {
                for (Object item : (Iterable<?>) value) {
                    if (!first) {
                        writer.write(',');
                    }
                    first = false;
                    write(item, writer);
                }
            } else {
                for (int i = 0; i < Array.getLength(value); i++) {
                    if (i > 0) {
                        writer.write(',');
                    }
                    write(Array.get(value, i), writer);
                }
            }
            writer.write(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            writer.write(String.valueOf(value));
        } else if (value instanceof CharSequence || value instanceof Character || value instanceof Enum) {
            writer.write(JSONObject.quote(value.toString()));
        } else {
            throw new EncodingFailureException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }
}
