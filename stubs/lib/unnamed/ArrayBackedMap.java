// Stand-in for protobuf's package-private sorted small map: entries kept in a sorted list plus an overflow map.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ArrayBackedMap {
    /** Sorted by key. */
    public final List<Map.Entry> entries = new ArrayList<>();
    public final Map<Object, Object> overflow = new TreeMap<>();

    public static List<Map.Entry> entryList(ArrayBackedMap map) {
        return map.entries;
    }

    public static Map<Object, Object> overflowEntries(ArrayBackedMap map) {
        return map.overflow;
    }
}
