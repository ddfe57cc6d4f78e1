// Stand-in for protobuf's sorted small map (obfuscated dk0, shaded copy) that MapEntrySet is the entry view of.
package unnamed;

import java.util.Map;

public interface dk0 extends Map<Comparable, Object> {
    /** Iterates the map's entries in key order. */
    java.util.Iterator<Map.Entry> entryIterator();
}
