/*
 * A read-only iterator over an ArrayBackedMap's entries that draws from the overflow map's entry
 * set and then from the entry list; remove is unsupported.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Iterates the overflow entries first, then the array entries from last to first.
 */
public final class MapEntryIterator2 implements Iterator {
    /**
     * Index one past the next list entry to return; it starts at the list size and counts down to
     * 0.
     */
    public int pos;
    public Iterator overflowIterator;
    public final ArrayBackedMap map;

    public MapEntryIterator2(ArrayBackedMap map) {
        this.map = map;
        pos = ArrayBackedMap.entryList(map).size();
    }

    public final Iterator getOverflowIterator() {
        // Created lazily on first use, then reused for every later call.
        if (overflowIterator == null) {
            overflowIterator = ArrayBackedMap.overflowEntries(map).entrySet().iterator();
        }
        return overflowIterator;
    }

    @Override
    public final boolean hasNext() {
        // The range check ends the list part once pos reaches 0, or when the list has shrunk below
        // pos.
        return pos > 0 && pos <= ArrayBackedMap.entryList(map).size() || getOverflowIterator().hasNext();
    }

    @Override
    public final Object next() {
        if (getOverflowIterator().hasNext()) {
            return getOverflowIterator().next();
        } else {
            return (Map.Entry) ArrayBackedMap.entryList(map).get(--pos);
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }

}
