// Stand-in for Crashlytics' immutable list (not served): a fixed copy of the given elements.
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

public final class ReadOnlyList<E> extends AbstractList<E> implements RandomAccess {
    private final List<E> elements;

    public ReadOnlyList(List<E> elements) {
        this.elements = new ArrayList<>(elements);
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
