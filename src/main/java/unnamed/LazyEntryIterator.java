/*
 * Passes hasNext() and remove() straight through to the wrapped iterator; only next() changes what
 * the caller receives.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import com.google.protobuf.LazyField;

/**
 * Iterates map entries, wrapping those whose value is a {@link LazyField} in a {@link LazyEntry}.
 */
public final class LazyEntryIterator<K> implements Iterator {
    public Iterator<Map.Entry<K, Object>> entries;

    public LazyEntryIterator(Iterator<Map.Entry<K, Object>> entries) {
        this.entries = entries;
    }

    @Override
    public final boolean hasNext() {
        return this.entries.hasNext();
    }

    @Override
    public final Object next() {
        Map.Entry next = this.entries.next();
        // Entries with plain values come back unchanged. remove() acts on the underlying entry in
        // either case, because it always goes to the same wrapped iterator.
        if (!(next.getValue() instanceof LazyField)) {
            return next;
        }
        return new LazyEntry<>(next, null);
    }

    @Override
    public final void remove() {
        this.entries.remove();
    }
}
