/*
 * Stateless singleton adapter that plugs JsonDecoder.parseValue into the JsonDecoder.ValueReader
 * interface.
 */
package unnamed;

import android.util.JsonReader;

public final class JsonValueReader implements JsonDecoder.ValueReader {
    public static final JsonValueReader INSTANCE = new JsonValueReader();

    public static JsonDecoder.ValueReader getInstance() {
        return INSTANCE;
    }

    @Override
    public Object read(JsonReader jsonReader) {
        return JsonDecoder.parseValue(jsonReader);
    }
}
