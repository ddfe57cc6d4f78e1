// Stand-in for protobuf's package-private lazy map entry: a map entry whose value is parsed from its LazyField when read.
package unnamed;

import com.google.protobuf.LazyField;
import com.google.protobuf.MessageLite;

import java.util.Map;

public final class LazyEntry<K> implements Map.Entry<K, Object> {
    private final Map.Entry<K, LazyField> entry;

    public LazyEntry(Map.Entry<K, LazyField> entry, Object unused) {
        this.entry = entry;
    }

    @Override
    public K getKey() {
        return entry.getKey();
    }

    @Override
    public Object getValue() {
        LazyField field = entry.getValue();
        return field == null ? null : field.getValue();
    }

    @Override
    public Object setValue(Object value) {
        if (!(value instanceof MessageLite)) {
            throw new IllegalArgumentException("A lazy entry holds only MessageLite values");
        }
        return entry.getValue().setValue((MessageLite) value);
    }
}
