// Stand-in for Crashlytics' JSON report decoder (not served): reads one JSON value into maps, lists, strings, numbers, booleans or null.
package unnamed;

import android.util.JsonReader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Recursively reads the next JSON value into a LinkedHashMap that keeps key order, an ArrayList, a
 * Long (or a Double when not integral), a Boolean, null or a String, and rethrows reader
 * IOExceptions as UncheckedIOException.
 */
public final class JsonDecoder {
    private JsonDecoder() {
    }

    /** Reads one value from a JsonReader. */
    public interface ValueReader {
        Object read(JsonReader reader);
    }

    public static Object parseValue(JsonReader reader) {
        try {
            switch (reader.peek()) {
                case BEGIN_OBJECT:
                    Map<String, Object> map = new LinkedHashMap<>();
                    reader.beginObject();
                    while (reader.hasNext()) {
                        map.put(reader.nextName(), parseValue(reader));
                    }
                    reader.endObject();
                    return map;
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        list.add(parseValue(reader));
                    }
                    reader.endArray();
                    return list;
                case NUMBER:
                    String number = reader.nextString();
                    try {
                        return Long.parseLong(number);
                    } catch (NumberFormatException notLong) {
                        return Double.parseDouble(number);
                    }
                case BOOLEAN:
                    return reader.nextBoolean();
                case NULL:
                    reader.nextNull();
                    return null;
                default:
                    return reader.nextString();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
