// Stand-in for protobuf's package-private shared empty iterator.
package unnamed;

import java.util.Collections;
import java.util.Iterator;

public final class EmptyIterators {
    private EmptyIterators() {
    }

    public static Iterator<Object> emptyIterator() {
        return Collections.emptyIterator();
    }
}
