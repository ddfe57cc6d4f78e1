// Stand-in for protobuf's sorted small map entry iterator (obfuscated bk0, shaded copy): the map's entries in key order.
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class bk0 implements Iterator<Map.Entry> {
    private final Iterator<Map.Entry> entries;

    public bk0(dk0 map, wj0 unused) {
        this.entries = map.entryIterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Map.Entry next() {
        return entries.next();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
