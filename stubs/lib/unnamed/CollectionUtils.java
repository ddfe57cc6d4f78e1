// Stand-in for the chart/event library's collection helpers (not served): the items of an iterable that pass a test, as a new list.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static <T> Iterable<T> filter(Iterable<T> items, Predicate<? super T> test) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (test.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
